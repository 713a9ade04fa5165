/*
 * Command that passes the proxy bypass string to the native engine when the canvas has a native
 * pointer, and returns true otherwise.
 */
package com.melralix.server;

class SetProxyBypassTask extends BrowserCommand {

    private String bypasses;

    public SetProxyBypassTask(MozillaBrowserCanvas canvas, String bypasses) {
        super(canvas);
        this.bypasses = bypasses;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.setProxyBypasses(bypasses);
            return false;
        }
        return true;
    }
}
