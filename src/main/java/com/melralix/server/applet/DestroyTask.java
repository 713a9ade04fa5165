/*
 * Blocking task that destroys the applet, ignoring any Throwable, then puts a marker object in its
 * own slot so that a caller waiting in takeResult is released.
 */
package com.melralix.server.applet;

public class DestroyTask extends QueuedTask {
	AppletWrapper w;

	/**
	 * DestroyTask instance
	 * 
	 * @param wrapper
	 *            AppletWrapper
	 */
	public DestroyTask(final AppletWrapper wrapper) {
		w = wrapper;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean execute() {
		try {
			w.destroyApplet();
		} catch (final Throwable t) {
		}
		this.enqueue(new Object());
		return false;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isBlocking() {
		return true;
	}
}
