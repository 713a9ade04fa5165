/*
 * Holds one applet's configuration, navigator and script-object source, and makes a new
 * AppletStubImpl from them on each createStub call. Every stub shares these three objects but gets
 * its own AppletContext wrapper and active flag.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.js.JsObjectSource;

class AppletStubFactory {

    private final AppletConfig source;

    private final AppletNavigator context;

    private final JsObjectSource scripting;

    public AppletStubFactory(AppletConfig source, AppletNavigator context, JsObjectSource scripting) {
        this.source = source;
        this.context = context;
        this.scripting = scripting;
    }

    public AppletStubImpl createStub() {
        return new AppletStubImpl(this.source, this.context, this.scripting);
    }

}
