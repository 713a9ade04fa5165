/*
 * Runnable that runs pending finalizers and then requests a garbage collection, which the JVM
 * treats only as a hint.
 */
package com.melralix.server;

/*default*/class GarbageCollectTask implements Runnable {
    private final MozillaBrowserCanvas canvas;

    /*default*/GarbageCollectTask(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void run() {
        System.runFinalization();
        System.gc();
    }
}
