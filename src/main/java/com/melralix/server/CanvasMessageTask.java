package com.melralix.server;

/**
 * Captures a tooltip request at construction and shows it on the canvas when run, so the type,
 * value and message reach whichever thread executes it unchanged.
 */
final class CanvasMessageTask implements Runnable {
    private final MozillaBrowserCanvas canvas;
    private final int type;
    private final int value;
    private final String message;

    CanvasMessageTask(MozillaBrowserCanvas canvas, int type, int value, String message) {
        this.canvas = canvas;
        this.type = type;
        this.value = value;
        this.message = message;
    }

    public void run() {
        this.canvas.showTooltip(this.type, this.value, this.message);
    }
}
