/*
 * A Runnable that sets the given window's cursor to AWT's wait cursor (type 3) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class WaitCursorTask implements Runnable {
    private final SwingWindow window;

    WaitCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(3));
    }
}
