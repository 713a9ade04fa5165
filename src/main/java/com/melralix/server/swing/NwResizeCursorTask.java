/*
 * A Runnable that, when run, sets the given SwingWindow's cursor to AWT predefined cursor type 6.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class NwResizeCursorTask implements Runnable {
    private final SwingWindow window;

    NwResizeCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(6));
    }
}
