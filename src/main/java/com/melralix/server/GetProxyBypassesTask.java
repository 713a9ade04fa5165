/*
 * Fetches the proxy bypass setting from the native library and stores it unchanged as the result;
 * the browser pointer is not checked.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetProxyBypassesTask extends ResultCommand {
	
	public GetProxyBypassesTask(MozillaBrowserCanvas canvas) {
		super(canvas);
	}

	public boolean execute() {
		setResult(NativeMozillaLibrary.getProxyBypasses(canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread()));
		return false;
	}
}
