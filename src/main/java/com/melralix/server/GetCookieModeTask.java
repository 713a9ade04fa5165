/*
 * Reads the cookie mode from the native library and stores it as an Integer result, whether or not
 * a browser pointer is live.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetCookieModeTask extends ResultCommand {

	public GetCookieModeTask(MozillaBrowserCanvas c) {
		super(c);
	}

	public boolean execute() {
		int cookieMode = NativeMozillaLibrary.getCookieMode(canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
		setResult(new Integer(cookieMode));
		return false;
	}
}
