/*
 * Reads an integer preference through the native library, and stores it as an Integer result, with
 * 0 standing in when the canvas has no live browser pointer.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetIntPrefTask extends ResultCommand {

	String prefName;

	public GetIntPrefTask(MozillaBrowserCanvas c, String prefName) {
		super(c);
		this.prefName = prefName;
	}

	public boolean execute() {
		if (canvas.currentPointer().isNotNull()) {
			int result = NativeMozillaLibrary.getIntPref(prefName,
                    canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
			setResult(new Integer(result));
		} else {
			setResult(new Integer(0));
		}
		return false;
	}
}
