/*
 * Runnable that calls dispose on the CloseableWindow it holds each time it is run.
 */
package com.melralix.server;

/*default*/class DisposeTask implements Runnable {
    private final CloseableWindow target;

    /*default*/DisposeTask(CloseableWindow window) {
        this.target = window;
    }


    public void run() {
        this.target.dispose();
    }
}
