package com.melralix.server;

/*default*/class ShutdownRunnable implements Runnable {
    private final MozillaBrowserCanvas canvas;

    /*default*/ShutdownRunnable(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void run() {
        MozillaBrowserCanvas.destroy(this.canvas);
    }
}
