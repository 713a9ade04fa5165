/*
 * A Runnable that sets the given window's cursor to AWT's text cursor (type 2) when run.
 */
package com.melralix.server.swing;

import java.awt.Cursor;

class TextCursorTask implements Runnable {
    private final SwingWindow window;

    TextCursorTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {

        window.setCursor(Cursor.getPredefinedCursor(2));
    }
}
