/*
 * Runnable queued on the dispatcher's executor that carries a listener snapshot and an action, and
 * on run hands both back to the dispatcher, so the listener calls happen on the executor thread.
 */
package com.melralix.server.applet2.event;

import com.melralix.swing.event.AppletListener;

class DispatchTask implements Runnable {
	private final AppletListener[] listeners;

	private final ListenerAction action;

	private final AppletEventDispatcher dispatcher;

	DispatchTask(AppletEventDispatcher dispatcher, AppletListener[] listeners, ListenerAction action) {
		this.dispatcher = dispatcher;
		this.listeners = listeners;
		this.action = action;
	}

	public void run() {
		AppletEventDispatcher.invokeAllOn(this.dispatcher, this.listeners, this.action);
	}
}
