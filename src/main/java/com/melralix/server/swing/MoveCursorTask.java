/*
 * A Runnable that, when run, sets the given SwingWindow's cursor to AWT predefined cursor type 13.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class MoveCursorTask implements Runnable {
    private final SwingWindow window;

    MoveCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(13));
    }
}
