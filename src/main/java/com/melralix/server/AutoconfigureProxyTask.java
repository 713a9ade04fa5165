package com.melralix.server;

class AutoconfigureProxyTask extends BrowserCommand {

    private String url;

    public AutoconfigureProxyTask(MozillaBrowserCanvas canvas, String url) {
        super(canvas);
        this.url = url;
    }

    @Override
    public boolean execute() {
        if (canvas.getBrowserPointer().isInitialized()) {
            NativeMozillaLibrary.autoconfigureProxy(url);
            return false;
        }
        return true;
    }
}
