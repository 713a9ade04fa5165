/*
 * Callback contract through which an AppletHolder is handed over, implemented by
 * AppletEventDispatcher.
 */
package com.melralix.server.applet2.event;

public interface AppletNotifier {
	public void notifyApplet(AppletHolder paramAppletHolder);
}
