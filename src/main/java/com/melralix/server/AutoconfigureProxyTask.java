/*
 * Browser command that passes the stored URL to native proxy autoconfiguration.
 */
package com.melralix.server;

class AutoconfigureProxyTask extends BrowserCommand {

    private String url;

    public AutoconfigureProxyTask(MozillaBrowserCanvas canvas, String url) {
        super(canvas);
        this.url = url;
    }

    @Override
    public boolean execute() {
        // With no native pointer yet, nothing is sent and execute returns true; otherwise it
        // returns false.
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.autoconfigureProxy(url);
            return false;
        }
        return true;
    }
}
