package com.melralix.server;

/**
 * This class runs tasks directly on the calling thread.
 *
 */
public class TaskDispatcher {

    /**
     * Computes the given task synchronously
     */
    public void dispatchFirst(BrowserTask task) {
        task.run();
    }

    /**
     * Computes the given task synchronously
     */
    public void dispatchSecond(BrowserTask task) {
        task.run();
    }

}
