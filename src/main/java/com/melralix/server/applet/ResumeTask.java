package com.melralix.server.applet;

public class ResumeTask extends QueuedTask {
	AppletWrapper w;

	/**
	 * ResumeTask instance
	 * @param wrapper
	 */
	public ResumeTask(final AppletWrapper wrapper) {
		w = wrapper;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean execute() {
		w.startApplet();
		return false;
	}

}
