package com.melralix.server;

/**
 * When run, hides the canvas tooltip, which lets that call be scheduled on another thread.
 */
final class CanvasFlushTask implements Runnable {
    private final MozillaBrowserCanvas canvas;

    CanvasFlushTask(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        this.canvas.hideTooltip();
    }
}
