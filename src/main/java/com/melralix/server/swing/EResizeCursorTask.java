/*
 * A Runnable that sets the given window's cursor to AWT's east-resize cursor (type 11) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class EResizeCursorTask implements Runnable {
    private final SwingWindow window;

    EResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(11));
    }
}
