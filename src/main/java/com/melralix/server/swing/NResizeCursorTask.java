/*
 * A Runnable that sets the given window's cursor to AWT's north-resize cursor (type 8) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class NResizeCursorTask implements Runnable {
    private final SwingWindow window;

    NResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(8));
    }
}
