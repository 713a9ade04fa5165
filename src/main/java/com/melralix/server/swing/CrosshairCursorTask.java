/*
 * A Runnable that, when run, sets the given SwingWindow's cursor to AWT predefined cursor type 1.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class CrosshairCursorTask implements Runnable {
    private final SwingWindow window;

    CrosshairCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(1));
    }
}
