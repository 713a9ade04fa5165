/*
 * Runs the native cut command on the canvas's current browser pointer and records no result.
 */
package com.melralix.server;

class CutTask extends BrowserCommand {

    public CutTask(MozillaBrowserCanvas c) {
        super(c);
    }

    public boolean execute() {
        NativeMozillaLibrary.cut(canvas.currentPointer());
        return false;
    }
}
