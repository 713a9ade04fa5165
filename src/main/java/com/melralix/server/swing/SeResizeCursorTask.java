/*
 * A Runnable that sets the given window's cursor to AWT's south-east-resize cursor (type 5) when
 * run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class SeResizeCursorTask implements Runnable {
    private final SwingWindow window;

    SeResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(5));
    }
}
