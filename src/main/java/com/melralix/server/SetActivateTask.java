/*
 * Tells the native library to activate or deactivate the canvas's current browser, using the flag
 * given at construction.
 */
package com.melralix.server;

public class SetActivateTask extends BrowserCommand {

    boolean activate;

    public SetActivateTask(MozillaBrowserCanvas canvas, boolean activate) {
        super(canvas);
        this.activate = activate;
    }

    public boolean execute() {
        NativeMozillaLibrary.setActivateBrowser(canvas.currentPointer(), this.activate);
        return false;
    }
}
