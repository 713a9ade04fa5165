/*
 * Bundles what a running applet needs from the browser side: the SwingWindow that holds its
 * components, the AppletNotifier that receives AppletHolder posts, and the BrowserHost. Its
 * methods forward directly to these three without extra logic.
 */
package com.melralix.server.applet2;

import com.melralix.server.BrowserHost;
import com.melralix.server.applet2.event.AppletHolder;
import com.melralix.server.applet2.event.AppletNotifier;
import com.melralix.server.swing.SwingWindow;

import java.awt.Component;

public class AppletPluginPort {
	private final SwingWindow window;
	private final AppletNotifier bridge;
	private final BrowserHost host;

	public AppletPluginPort(SwingWindow window, AppletNotifier bridge,
			BrowserHost host) {
		this.window = window;
		this.bridge = bridge;
		this.host = host;
	}

	public void addComponent(Component comp) {
		window.add(comp);
	}

	public void removeComponent(Component comp) {
		window.remove(comp);
	}

	public void post(AppletHolder gui) {
		bridge.notifyApplet(gui);
	}

	public BrowserHost getHost() {
		return host;
	}
}
