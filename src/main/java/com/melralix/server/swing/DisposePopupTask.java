/*
 * Disposes the popup window stored for the given SwingWindow, if there is one. It then always
 * clears that stored link to null.
 */
package com.melralix.server.swing;

import javax.swing.JWindow;

class DisposePopupTask implements Runnable {
    private final SwingWindow window;

    DisposePopupTask(SwingWindow window) {
        this.window = window;
    }

    public void run() {
        JWindow popup = SwingWindow.getPopupWindow(window);
        if (popup != null) {
            popup.dispose();
        }
        SwingWindow.setPopupWindow(window, null);
    }
}
