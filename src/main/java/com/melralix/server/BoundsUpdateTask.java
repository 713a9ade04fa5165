/*
 * A browser command that holds one snapshot of a window's visible rectangle and full bounds, and
 * hands all nine values to the engine in a single native call.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

/**
 * Tells the browser the visible part and the bounds of a window's native component.
 */
public class BoundsUpdateTask extends BrowserCommand {

    private final SwingWindowPointer window;
    private final int visibleX;
    private final int visibleY;
    private final int visibleWidth;
    private final int visibleHeight;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * All values are final, so execute sends the bounds as they were at construction, even if the
     * component has moved since.
     */
    public BoundsUpdateTask(MozillaBrowserCanvas canvas, SwingWindowPointer window,
            int visibleX, int visibleY, int visibleWidth, int visibleHeight,
            int x, int y, int width, int height) {
        super(canvas);
        this.window = window;
        this.visibleX = visibleX;
        this.visibleY = visibleY;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The visible rectangle goes first and the full bounds second. The method returns false in
     * every case.
     */
    public boolean execute() {
        NativeMozillaLibrary.swingWindowUpdateBounds(window, visibleX, visibleY, visibleWidth, visibleHeight,
                x, y, width, height);
        return false;
    }
}
