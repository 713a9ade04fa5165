/*
 * AppletContext given to plugin applets. Image and audio loading go to the standard AWT and Applet
 * helpers, document navigation goes to AppletNavigator, and the JavaScript window object comes
 * from the wrapped JsObjectSource. Applet lookup, status text and stream sharing are not
 * supported: those methods do nothing or return null.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.js.JsObjectSource;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import netscape.javascript.JSObject;

class PluginAppletContext implements AppletContext, JsObjectSource {
	private final AppletNavigator navigator;

	private final JsObjectSource jsContext;

	public PluginAppletContext(AppletNavigator navigator,
			JsObjectSource jsContext) {
		this.navigator = navigator;
		this.jsContext = jsContext;
	}

	// java.applet.AppletContext

	public AudioClip getAudioClip(URL url) {
		// Applet.newAudioClip loads the clip without needing an Applet instance.
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		// Toolkit.getImage may return before the data is read, since the image loads as it is
		// drawn.
		Image ret = tk.getImage(url);
		return ret;
	}

	public Applet getApplet(String name) {
		return null;
	}

	/**
	 * Returns null, not an empty enumeration, so callers must check before iterating.
	 */
	public Enumeration getApplets() {
		return null;
	}

	public void showDocument(URL url) {
		navigator.showDocument(url);
	}

	public void showDocument(URL url, String target) {
		navigator.showDocumentInTarget(url, target);
	}

	public void showStatus(String msg) {
	}

	public void setStream(String key, InputStream stream) throws IOException {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return null;
	}

	// com.melralix.server.applet2.js.JsObjectSource

	public JSObject getJSObject() {
		return jsContext.getJSObject();
	}
}
