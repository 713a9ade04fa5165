/*
 * Source of a JSObject. JsObjectLookup expects applet contexts to implement it.
 */
package com.melralix.server.applet2.js;

import netscape.javascript.JSObject;

public interface JsObjectSource {
	public JSObject getJSObject();
}
