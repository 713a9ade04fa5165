/*
 * Asks the native library whether the canvas's current browser can go forward, and stores the
 * answer as a Boolean result.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class CanGoForwardTask extends ResultCommand {

	public CanGoForwardTask(MozillaBrowserCanvas c)
	{
		super(c);
	}

	public boolean execute() {
		boolean canGoForward = NativeMozillaLibrary.canGoForward(canvas.currentPointer(),
                canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
		setResult(new Boolean(canGoForward));
		return false;
	}
}
