/*
 * Synthesizes a click at a fixed point by dispatching two native mouse events, kind 10 and then
 * kind 20. Each has click count 1, button 1, no modifiers, and no popup, shift or control flag.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

/**
 * делает щелчок мышью в заданной точке
 */
public class MouseClickTask extends BrowserCommand {

    private final SwingWindowPointer window;
    private final int x;
    private final int y;

    public MouseClickTask(MozillaBrowserCanvas canvas, SwingWindowPointer window, int x, int y) {
        super(canvas);
        this.window = window;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean execute() {
        clickAt(10);
        clickAt(20);
        return false;
    }

    private void clickAt(int kind) {
        NativeMozillaLibrary.dispatchMouseEvent(window, x, y, 1, 1, 0, kind, false, false, false);
    }
}
