/*
 * Runnable that AppletLifecycle.runOnEventThread hands to invokeAndWait; it calls hide() on the
 * lifecycle's host.
 */
package com.melralix.server.applet2;

class RunOnEdtTask implements Runnable {

    private final AppletLifecycle outer;

    RunOnEdtTask(AppletLifecycle outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AppletLifecycle.getTarget(this.outer).hide();
    }

}
