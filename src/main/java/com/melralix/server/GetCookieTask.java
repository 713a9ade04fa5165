/*
 * Reads the cookie string for a URL from the native library, and returns an empty string instead
 * when the canvas has no live browser pointer.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetCookieTask extends ResultCommand {

	String url;

	public GetCookieTask(MozillaBrowserCanvas c, String url) {
		super(c);
		this.url = url;
	}

	public boolean execute() {
		if (canvas.currentPointer().isNotNull()) {
			String cookie = NativeMozillaLibrary.getCookie(url, canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
            setResult(cookie);
        } else {
			// An empty string, not null, is the result when there is no browser.
			setResult("");
        }
		return false;
	}
}
