/*
 * Cannot be instantiated; fromPort and getPanel both return null, and attach does nothing.
 */
package com.melralix.server.applet;

import com.melralix.server.pointer.PluginPortPointer;

import java.awt.Panel;

final class PanelHolder {

	private PanelHolder() {
	}

	public Panel getPanel() {
		return null;
	}

	public void attach(AppletWrapper wrapper) {
	}

	public static PanelHolder fromPort(PluginPortPointer p) {
		return null;
	}

}
