/*
 * Base for commands that act on one browser canvas; run calls execute once and ignores the boolean
 * it returns.
 */
package com.melralix.server;

abstract class BrowserCommand {

    MozillaBrowserCanvas canvas;

    public BrowserCommand(MozillaBrowserCanvas c) {
        canvas = c;
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    public abstract boolean execute();

    public void run() {
        execute();
    }
}
