package com.melralix.server;

/**
 * This class runs tasks directly on the calling thread.
 *
 */
public class TaskDispatcher {

    /**
     * Computes the given task synchronously
     */
    public void dispatchFirst(BrowserCommand task) {
        task.run();
    }

    /**
     * Computes the given task synchronously
     */
    public void dispatchSecond(BrowserCommand task) {
        task.run();
    }

}
