/*
 * Runnable that AppletRunner posts to the AWT event queue to apply a new size to an applet that is
 * already running. Width and height come from AppletSize, which narrows them to int when they are
 * read.
 */
package com.melralix.server.applet2;

class AppletResizeTask implements Runnable {
	private final AppletHost applet;

	private final AppletSize size;

	private final AppletRunner runner;

	AppletResizeTask(AppletRunner runner, AppletHost applet, AppletSize size) {
		this.runner = runner;
		this.applet = applet;
		this.size = size;
	}

	public void run() {
		applet.setSize(size.getWidth(), size.getHeight());
	}
}
