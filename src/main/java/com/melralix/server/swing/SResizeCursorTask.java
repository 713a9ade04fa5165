/*
 * A Runnable that sets the given window's cursor to AWT's south-resize cursor (type 9) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class SResizeCursorTask implements Runnable {
    private final SwingWindow window;

    SResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(9));
    }
}
