/*
 * Runnable posted by AppletLifecycle.stopLater; it removes the lifecycle's host from its container
 * when the event queue runs it.
 */
package com.melralix.server.applet2;

class LaterTask implements Runnable {

    private final AppletLifecycle outer;

    LaterTask(AppletLifecycle outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AppletLifecycle.getTarget(this.outer).removeFromContainer();
    }

}
