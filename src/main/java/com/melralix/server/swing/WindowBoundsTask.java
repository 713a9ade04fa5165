/*
 * Defers a call to SwingWindow.repaintAreaOf with the stored window and rectangle until whatever
 * executes this Runnable runs it.
 */
package com.melralix.server.swing;

import java.awt.Rectangle;

/**
 * <p>
 * 重绘窗口中给定区域的任务
 * </p>
 * 
 */
class WindowBoundsTask implements Runnable {
    private final Rectangle rect;

    private final SwingWindow window;

    WindowBoundsTask(SwingWindow window, Rectangle rect) {
        this.window = window;
        this.rect = rect;
    }

    public void run() {
        SwingWindow.repaintAreaOf(window, rect);
    }
}
