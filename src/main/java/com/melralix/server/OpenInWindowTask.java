/*
 * Runnable that passes the stored page and extra byte arrays to NativeMozillaLibrary.openInWindow,
 * with a null last argument. The canvas's native pointer is read when the task runs, not when it
 * is built.
 */
package com.melralix.server;

/*default*/class OpenInWindowTask implements Runnable {
    private final byte[] pageData;

    private final byte[] extraData;

    private final MozillaBrowserCanvas canvas;

    /*default*/OpenInWindowTask(MozillaBrowserCanvas canvas, byte[] pageData, byte[] extraData) {
        this.canvas = canvas;
        this.pageData = pageData;
        this.extraData = extraData;
    }


    public void run() {
        NativeMozillaLibrary.openInWindow(this.canvas.currentPointer(), this.pageData, this.extraData, null);
    }
}
