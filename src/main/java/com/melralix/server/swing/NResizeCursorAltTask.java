/*
 * A Runnable that sets the window's cursor to north-resize (type 8), the same type
 * NResizeCursorTask uses.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class NResizeCursorAltTask implements Runnable {
    private final SwingWindow window;

    NResizeCursorAltTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(8));
    }
}
