/*
 * AppletEvent that keeps the AppletHolder and reads the applet through it on each getApplet call.
 */
package com.melralix.server.applet2.event;

import com.melralix.swing.event.AppletEvent;

import java.applet.Applet;

public class AppletStartedEvent extends AppletEvent {
	private final AppletHolder holder;

	public AppletStartedEvent(AppletHolder holder) {
		this.holder = holder;
	}

	public Applet getApplet() {
		return this.holder.getApplet();
	}
}
