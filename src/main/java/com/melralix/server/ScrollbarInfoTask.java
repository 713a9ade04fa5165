/*
 * Runnable that fetches scrollbar info through NativeMozillaLibrary and stores the resulting array
 * in slot 0 of the caller-supplied array, which serves as an out parameter.
 */
package com.melralix.server;

/*default*/class ScrollbarInfoTask implements Runnable {
    private final MozillaBrowserCanvas canvas;

    private final int[][] scrollbarInfo;

    /*default*/ScrollbarInfoTask(MozillaBrowserCanvas canvas, int[][] scrollbarInfo) {
        this.canvas = canvas;
        this.scrollbarInfo = scrollbarInfo;
    }


    public void run() {
        this.scrollbarInfo[0] = NativeMozillaLibrary.browserGetScrollbarInfo(this.canvas.currentPointer());
    }
}
