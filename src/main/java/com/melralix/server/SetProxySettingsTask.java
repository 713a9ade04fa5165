/*
 * Command that sends a ProxySetting's server, port and protocol to the native engine. While the
 * canvas pointer is null, nothing is read from the setting and true is returned.
 */
package com.melralix.server;

import com.melralix.swing.ProxySetting;

class SetProxySettingsTask extends BrowserCommand {

    private ProxySetting proxy;

    public SetProxySettingsTask(MozillaBrowserCanvas canvas, ProxySetting proxy) {
        super(canvas);
        this.proxy = proxy;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.setProxySettings(
                    proxy.getServer(), proxy.getPort(), proxy.getProtocol());
            return false;
        }
        return true;
    }
}
