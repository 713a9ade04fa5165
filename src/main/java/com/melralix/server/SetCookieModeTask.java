package com.melralix.server;

class SetCookieModeTask extends BrowserCommand {

    private int mode;

    public SetCookieModeTask(MozillaBrowserCanvas canvas, int mode) {
        super(canvas);
        this.mode = mode;
    }

    @Override
    public boolean execute() {
        if (canvas.getBrowserPointer().isInitialized()) {
            NativeMozillaLibrary.setCookieMode(mode);
            return false;
        }
        return true;
    }
}
