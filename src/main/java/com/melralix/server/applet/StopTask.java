/*
 * Queued task that calls the wrapper's stopApplet when run and returns false, putting no result in
 * its slot.
 */
package com.melralix.server.applet;

public class StopTask extends QueuedTask {
	AppletWrapper w;

	/**
	 * StopTask
	 * 
	 * @param wrapper
	 *            AppletWrapper
	 */
	public StopTask(final AppletWrapper wrapper) {
		w = wrapper;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean execute() {
		w.stopApplet();
		return false;
	}

}
