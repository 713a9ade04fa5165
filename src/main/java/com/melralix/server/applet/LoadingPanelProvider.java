/*
 * Builds one LoadingPanel on the first request and returns the same panel afterwards, so the
 * applet name must be set before that first call; later names are not passed on.
 */
package com.melralix.server.applet;

import com.melralix.swing.applet.IAppletLoadingPanel;

import java.awt.Component;

/**
 * 
 * LoadingPanelProvider IAppletLoadingPanel
 */
public class LoadingPanelProvider implements IAppletLoadingPanel {
	
	LoadingPanel panel = null;
	String appletName = "";

	public Component createLoadingPanel() {
		if (panel == null) {
			panel = new LoadingPanel(appletName);
		}
		return panel;
	}

	/**
	 * 
	 * @param appletName String
	 */
	public void setAppletName(String appletName) {
		this.appletName=appletName;
	}
}
