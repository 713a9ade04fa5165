/*
 * Wraps one applet so event and scripting code can pass it around and turn it into a
 * ScriptableObject through whatever ScriptableFactory the caller supplies.
 */
package com.melralix.server.applet2.event;

import com.melralix.server.applet2.js.ScriptableFactory;
import com.melralix.server.applet2.js.ScriptableObject;

import java.applet.Applet;

public class AppletHolder {
	private final Applet applet;

	public AppletHolder(Applet applet) {
		this.applet = applet;
	}

	public Applet getApplet() {
		return this.applet;
	}

	public ScriptableObject getScriptable(ScriptableFactory factory) {
		return factory.wrapObjectAsFunction(this.applet);
	}
}
