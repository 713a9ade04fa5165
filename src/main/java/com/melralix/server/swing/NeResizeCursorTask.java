/*
 * A Runnable that sets the given window's cursor to AWT's north-east-resize cursor (type 7) when
 * run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class NeResizeCursorTask implements Runnable {
    private final SwingWindow window;

    NeResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(7));
    }
}
