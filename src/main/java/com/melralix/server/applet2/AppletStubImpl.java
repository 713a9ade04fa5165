/*
 * Answers an applet's AppletStub queries from its AppletConfig: the document base, the resolved
 * code base and named parameters. Its AppletContext is a PluginAppletContext, built once in the
 * constructor over the navigator and the script-object source.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.js.JsObjectSource;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

class AppletStubImpl implements AppletStub {

    private final AppletConfig source;

    private final PluginAppletContext context;

    /**
     * Volatile so a value written by setActive on one thread is seen by isActive on another. It
     * starts false and changes only through setActive.
     */
    private volatile boolean active = false;

    AppletStubImpl(AppletConfig source, AppletNavigator context, JsObjectSource scriptable) {
        this.source = source;
        this.context = new PluginAppletContext(context, scriptable);
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public URL getDocumentBase() {
        return this.source.getDocumentUrl();
    }

    @Override
    public URL getCodeBase() {
        return this.source.getResolvedUrl();
    }

    @Override
    public String getParameter(String name) {
        return this.source.getParam(name);
    }

    @Override
    public AppletContext getAppletContext() {
        return this.context;
    }

    /**
     * Resize requests from the applet are accepted and ignored.
     */
    @Override
    public void appletResize(int width, int height) {
    }

    void setActive(boolean active) {
        this.active = active;
    }

}
