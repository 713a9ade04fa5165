/*
 * Gets an applet's JSObject by casting its AppletContext to JsObjectSource. A context of any other
 * type throws ClassCastException.
 */
package com.melralix.server.applet2.js;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsObjectLookup {
	public static JSObject getJSObject(Applet applet) {
		JsObjectSource source = (JsObjectSource) applet.getAppletContext();
		return source.getJSObject();
	}
}
