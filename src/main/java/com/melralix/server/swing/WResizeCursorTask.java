/*
 * A Runnable that sets the given window's cursor to AWT's west-resize cursor (type 10) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class WResizeCursorTask implements Runnable {
    private final SwingWindow window;

    WResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(10));
    }
}
