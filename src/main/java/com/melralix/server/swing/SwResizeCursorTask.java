/*
 * A Runnable that, when run, sets the given SwingWindow's cursor to AWT predefined cursor type 4.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class SwResizeCursorTask implements Runnable {
    private final SwingWindow window;

    SwResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(4));
    }
}
