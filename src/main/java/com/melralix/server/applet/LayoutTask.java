/*
 * Applet-thread step after layout: when an applet exists, it is initialized and started here, then
 * ShowRunnable is posted to the Swing thread to show and resize it.
 */
package com.melralix.server.applet;

import javax.swing.SwingUtilities;

class LayoutTask extends QueuedTask {
	LayoutTask(final LayoutRunnable r) {
		super();
		layoutRunnable = r;
	}

	public boolean execute() {

		if (LayoutRunnable.getWrapper(layoutRunnable).applet != null) {
			AppletWrapper.initAppletFor(LayoutRunnable.getWrapper(layoutRunnable));
			LayoutRunnable.getWrapper(layoutRunnable).startApplet();
		}

		SwingUtilities.invokeLater(new ShowRunnable(this));

		return false;
	}

	private final LayoutRunnable layoutRunnable;

	static LayoutRunnable getLayoutRunnable(LayoutTask ltask) {
		return ltask.layoutRunnable;
	}

}
