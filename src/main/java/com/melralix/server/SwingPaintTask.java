/*
 * Paints a native window region into a Graphics, using the given bounds, paint data and lock
 * target. The constructor also hands the lock target to EventDispatchGate as a side effect. The
 * static paintNow starts a paint at once, while execute may first queue a PaintNowTask.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

import java.awt.Graphics;
import java.awt.Rectangle;

public class SwingPaintTask extends ResultCommand {

    private final SwingWindowPointer pointer;
    private final Rectangle bounds;
    private final Graphics graphics;
    private final Object paintData;
    private final Object lockTarget;

    public SwingPaintTask(MozillaBrowserCanvas canvas, SwingWindowPointer pointer, Rectangle bounds, Graphics graphics, Object paintData, Object lockTarget) {
        super(canvas);
        this.pointer = pointer;
        this.bounds = bounds;
        this.graphics = graphics;
        this.paintData = paintData;
        this.lockTarget = lockTarget;
        // Building the task updates the gate's shared lock target even if execute never runs.
        EventDispatchGate.setLockTarget(this.lockTarget);
    }

    /**
     * Starts a paint right away with explicit coordinates, without a task object or the gate
     * check.
     */
    public static void paintNow(SwingWindowPointer pointer, int x, int y, int width, int height,
            Graphics graphics) {
        NativeMozillaLibrary.startSwingWindowPaintNow(pointer, x, y, width, height, graphics);
    }

    public boolean execute() {
        // Nothing is painted when the window pointer is not set.
        if (pointer.isNotNull()) {
            // Off the browser thread the paint is queued instead of run directly.
            if (EventDispatchGate.hasPending() && !BrowserFactory.isBrowserThread()) {
                // The caller waits until the queued paint finishes, and then normally returns
                // without the second paint below.
                TaskQueue.runAndWait(new PaintNowTask(pointer, bounds, graphics, lockTarget));
                if (!NativeMozillaLibrary.branchFlag) {
                    return false;
                }
            }
            // The rectangle is split into its x, y, width and height fields for the native call.
            NativeMozillaLibrary.startSwingWindowPaint(pointer, bounds.x, bounds.y, bounds.width,
                    bounds.height, graphics, paintData, lockTarget);
        }
        return false;
    }
}
