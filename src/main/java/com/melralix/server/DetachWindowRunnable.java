/*
 * Calls detach() on the window held by its DetachWindowTask; that task posts it to the Swing event
 * thread.
 */
package com.melralix.server;

class DetachWindowRunnable implements Runnable {
    private final DetachWindowTask task;

    DetachWindowRunnable(DetachWindowTask task) {
        this.task = task;
    }

    public void run() {
        DetachWindowTask.getWindow(this.task).detach();
    }
}
