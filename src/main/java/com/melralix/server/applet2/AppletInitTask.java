/*
 * Runnable queued on the AWT event thread after an applet has started; it lays out the applet and
 * then makes it visible.
 */
package com.melralix.server.applet2;

class AppletInitTask implements Runnable {
	private final AppletHost applet;

	private final AppletRunner runner;

	AppletInitTask(AppletRunner runner, AppletHost applet) {
		this.runner = runner;
		this.applet = applet;
	}

	public void run() {
		applet.validate();
		applet.show();
	}
}
