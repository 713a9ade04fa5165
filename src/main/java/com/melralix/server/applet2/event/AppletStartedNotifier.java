/*
 * ListenerAction that calls onAppletStarted with one fixed event, so every listener in a dispatch
 * receives the same event instance.
 */
package com.melralix.server.applet2.event;

import com.melralix.swing.event.AppletEvent;
import com.melralix.swing.event.AppletListener;

class AppletStartedNotifier implements ListenerAction {
	private final AppletEventDispatcher dispatcher;

	private final AppletEvent event;

	AppletStartedNotifier(AppletEventDispatcher dispatcher, AppletEvent event) {
		this.dispatcher = dispatcher;
		this.event = event;
	}

	public void invoke(AppletListener listener) {
		listener.onAppletStarted(this.event);
	}
}
