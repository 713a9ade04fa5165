/*
 * A Runnable that sets the window's cursor to east-resize (type 11), the same type
 * EResizeCursorTask uses.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class EResizeCursorAltTask implements Runnable {
    private final SwingWindow window;

    EResizeCursorAltTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(11));
    }
}
