/*
 * Runnable that destroys the given browser canvas through MozillaBrowserCanvas.destroy whenever it
 * is run.
 */
package com.melralix.server;

/*default*/class BrowserUpdateTask implements Runnable {
    private final MozillaBrowserCanvas canvas;

    /*default*/BrowserUpdateTask(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void run() {
        MozillaBrowserCanvas.destroy(this.canvas);
    }
}
