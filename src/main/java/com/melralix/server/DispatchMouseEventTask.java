/*
 * Forwards a Swing mouse or wheel event for one window pointer to the native engine. The first
 * constructor keeps a MouseEvent and its kind. The second builds a scroll command of kind 5 that
 * holds no MouseEvent, so execute has to handle it in the scroll branch. execute chooses its
 * native call by kind.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

import java.awt.event.MouseEvent;

/**
 * передаёт в браузер событие мыши или колеса
 */
public class DispatchMouseEventTask extends BrowserCommand {

    private final SwingWindowPointer window;
    private MouseEvent event;
    private final int kind;
    private final int x;
    private final int y;
    private int scrollX;
    private int scrollY;
    private int scrollFlags;
    private int scrollDelta;
    private int scrollMode;

    public DispatchMouseEventTask(
            MozillaBrowserCanvas canvas, SwingWindowPointer window,
            int kind, MouseEvent event, int x, int y) {

        super(canvas);
        this.kind = kind;
        this.window = window;
        this.event = event;
        this.x = x;
        this.y = y;
    }

    public DispatchMouseEventTask(
            MozillaBrowserCanvas canvas, SwingWindowPointer window,
            int scrollX, int x, int y, int scrollY,
            int scrollFlags, int scrollDelta, int scrollMode) {

        super(canvas);
        this.kind = 5; // mouse scroll event
        this.window = window;
        this.scrollX = scrollX;
        this.x = x;
        this.y = y;
        this.scrollY = scrollY;
        this.scrollFlags = scrollFlags;
        this.scrollDelta = scrollDelta;
        this.scrollMode = scrollMode;
    }

    public boolean execute() {
        boolean b = NativeMozillaLibrary.flowFlag;
        if (5 == kind) {
            // The native call takes scrollY before scrollX, the reverse of the constructor's
            // parameter order.
            NativeMozillaLibrary.dispatchMouseScrollEvent(window, x, y, scrollY, scrollX, scrollFlags, scrollDelta, scrollMode);
            // Unless flowFlag is set, a scroll command returns here after this single dispatch.
            if (!b) {
                return false;
            }
        }

        // For kind 30, a ClickFilter built from the canvas options decides on two separate sends:
        // a click count of 1 when accept passes and a count of 2 when isEvenClick passes. So it
        // can send both, one or neither, each with the event's own button and modifiers.
        if (30 == kind) {
            final ClickFilter clickFilter = new ClickFilter(canvas.getOptionsService());
            final int clickCount = event.getClickCount();
            if (clickFilter.accept(clickCount)) {
                NativeMozillaLibrary.dispatchMouseEvent(this.window, x, y, 1, event.getButton(), event.getModifiers(), kind, event.isPopupTrigger(), event.isShiftDown(), event.isControlDown());
            }
            if (clickFilter.isEvenClick(clickCount)) {
                NativeMozillaLibrary.dispatchMouseEvent(this.window, x, y, 2, event.getButton(), event.getModifiers(), kind, event.isPopupTrigger(), event.isShiftDown(), event.isControlDown());
            }
            if (!b) {
                return false;
            }
        }
        // Other kinds reach this line directly and send the event's own click count.
        NativeMozillaLibrary.dispatchMouseEvent(window, x, y, event.getClickCount(), event.getButton(), event.getModifiers(), kind, event.isPopupTrigger(), event.isShiftDown(), event.isControlDown());
        return false;
    }
}
