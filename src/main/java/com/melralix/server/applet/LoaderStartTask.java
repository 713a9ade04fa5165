/*
 * Applet-thread task queued once loading ends: it has the wrapper create its applet, then posts a
 * LayoutRunnable with the saved pending size and a null port.
 */
package com.melralix.server.applet;

import com.melralix.server.pointer.PluginPortPointer;

import javax.swing.SwingUtilities;

class LoaderStartTask extends QueuedTask {
	LoaderStartTask(final AppletLoadRunnable runnable) {
		super();
		this.loadRunnable = runnable;
	}

	public boolean execute() {
		AppletWrapper.triggerCreate(AppletLoadRunnable.getWrapper(loadRunnable));

		SwingUtilities.invokeLater(new LayoutRunnable(AppletLoadRunnable.getWrapper(loadRunnable), AppletWrapper.getPendingStart(AppletLoadRunnable.getWrapper(loadRunnable)), AppletWrapper.getPendingStop(AppletLoadRunnable.getWrapper(loadRunnable)),
				PluginPortPointer.NULL));
		return false;
	}

	private final AppletLoadRunnable loadRunnable;
}
