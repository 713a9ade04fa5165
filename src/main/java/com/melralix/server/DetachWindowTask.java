/*
 * Detaches a SwingWindow on the Swing event thread: run() only posts a DetachWindowRunnable, which
 * reads the window back through getWindow and calls detach().
 */
package com.melralix.server;

import com.melralix.server.swing.SwingWindow;

import javax.swing.SwingUtilities;

final class DetachWindowTask implements Runnable {
    private final SwingWindow what;

    DetachWindowTask(SwingWindow window) {
        this.what = window;
    }

    public void run() {
        SwingUtilities.invokeLater(new DetachWindowRunnable(this));
    }

    static SwingWindow getWindow(DetachWindowTask task) {
        return task.what;
    }
}
