/*
 * Reads a string preference through the native library, and returns an empty string instead when
 * the canvas has no live browser pointer.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetStringPrefTask extends ResultCommand {

	String prefName;

	public GetStringPrefTask(MozillaBrowserCanvas c, String prefName) {
		super(c);
		this.prefName = prefName;
	}

	public boolean execute() {
		if (canvas.currentPointer().isNotNull()) {
			String result = NativeMozillaLibrary.getStringPref(prefName,
                    canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
			setResult(result);
		} else {
			setResult("");
		}
		return false;
	}
}
