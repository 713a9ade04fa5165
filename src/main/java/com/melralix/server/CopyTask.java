/*
 * Runs the native copy command on the canvas's current browser pointer and records no result.
 */
package com.melralix.server;

class CopyTask extends BrowserCommand {

    public CopyTask(MozillaBrowserCanvas c) {
        super(c);
    }

    public boolean execute() {
        NativeMozillaLibrary.copy(canvas.currentPointer());
        return false;
    }
}
