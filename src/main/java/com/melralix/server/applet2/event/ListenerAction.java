/*
 * One operation to apply to each listener, letting the dispatcher reuse its loop for any kind of
 * event.
 */
package com.melralix.server.applet2.event;

import com.melralix.swing.event.AppletListener;

interface ListenerAction {
	public void invoke(AppletListener paramAppletListener);
}
