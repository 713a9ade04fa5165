/*
 * A Runnable that sets the given window's cursor to AWT's default cursor (type 0) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class ResetCursorTask implements Runnable {

    private final SwingWindow window;

    ResetCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(0));
    }
}
