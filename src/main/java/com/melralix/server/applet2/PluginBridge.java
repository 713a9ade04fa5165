/*
 * Adapts an AppletPluginPort and an AppletSession to ComponentSink. Components go straight to the
 * port's add and remove calls. An attached AppletHolder goes to the session's scripting bridge
 * through setApplet, while a detached one is passed to the port's post method.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.event.AppletHolder;

import java.awt.Component;

class PluginBridge implements ComponentSink {

    private final AppletPluginPort port;

    private final AppletSession host;

    PluginBridge(AppletSession host, AppletPluginPort port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public void attachComponent(Component c) {
        this.port.addComponent(c);
    }

    @Override
    public void detachComponent(Component c) {
        this.port.removeComponent(c);
    }

    @Override
    public void attachListener(AppletHolder holder) {
        AppletSession.getScripting(host).setApplet(holder);
    }

    @Override
    public void detachListener(AppletHolder adapter) {
        this.port.post(adapter);
    }
}
