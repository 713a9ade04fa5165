/*
 * Supplies the page's JSObject for one context. getJSObject has the ScriptBridge run a
 * DomWindowProvider synchronously and casts the result to ForeignObject, so any other result type
 * throws ClassCastException. getContext is a static accessor that lets DomWindowProvider read the
 * private context.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.PointerHost;
import com.melralix.server.applet2.js.bridge.ScriptBridge;
import com.melralix.server.applet2.js.foreign.ForeignObject;

import netscape.javascript.JSObject;

class JsObjectProvider implements JsObjectSource {
	private final ScriptBridge bridge;

	private final PointerHost context;

	JsObjectProvider(PointerHost context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}

	public JSObject getJSObject() {
		DomWindowProvider callable = new DomWindowProvider(this);
		return (ForeignObject) this.bridge.callSync(callable);
	}

	static PointerHost getContext(JsObjectProvider provider) {
		return provider.context;
	}
}
