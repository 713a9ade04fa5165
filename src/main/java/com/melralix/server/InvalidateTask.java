/*
 * Runnable that calls invalidate on the browser canvas it holds whenever it is run.
 */
package com.melralix.server;

/*default*/class InvalidateTask implements Runnable {
    private final MozillaBrowserCanvas canvas;

    /*default*/InvalidateTask(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void run() {
        this.canvas.invalidate();
    }
}
