/*
 * Command that sets the native cookie mode; with no canvas pointer yet, it sends nothing and
 * returns true, otherwise it returns false.
 */
package com.melralix.server;

class SetCookieModeTask extends BrowserCommand {

    private int mode;

    public SetCookieModeTask(MozillaBrowserCanvas canvas, int mode) {
        super(canvas);
        this.mode = mode;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.setCookieMode(mode);
            return false;
        }
        return true;
    }
}
