/*
 * Tells the native library to go forward in the canvas's current browser history; no result.
 */
package com.melralix.server;

class GoForwardTask extends BrowserCommand {

	public GoForwardTask(MozillaBrowserCanvas c) {
		super(c);
	}

	public boolean execute() {
		NativeMozillaLibrary.goForward(canvas.currentPointer());
		return false;
	}
}
