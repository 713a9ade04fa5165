/*
 * A Runnable that sets the given window's cursor to AWT's hand cursor (type 12) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class HandCursorTask implements Runnable {
    private final SwingWindow window;

    HandCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        window.setCursor(Cursor.getPredefinedCursor(12));
    }
}
