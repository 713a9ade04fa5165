/*
 * Tells the native library to go back in the canvas's current browser history; no result.
 */
package com.melralix.server;

class GoBackTask extends BrowserCommand {

	public GoBackTask(MozillaBrowserCanvas c) {
		super(c);
	}

	public boolean execute() {
		NativeMozillaLibrary.goBack(canvas.currentPointer());
		return false;
	}
}
