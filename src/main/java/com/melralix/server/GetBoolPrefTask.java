/*
 * Reads a boolean preference through the native library, and stores it as an Integer result so
 * that callers unbox an int.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetBoolPrefTask extends ResultCommand {
	
	String prefName;
	
	public GetBoolPrefTask(MozillaBrowserCanvas canvas, String prefName) {
		super(canvas);
		this.prefName = prefName;
	}

	public boolean execute() {
		if (canvas.currentPointer().isNotNull()) {
			int result = NativeMozillaLibrary.getBoolPref(prefName, canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
			setResult(new Integer(result));
		} else {
			// Without a live browser pointer the result is Integer 0 and the preference is not
			// read.
			setResult(new Integer(0));
		}
		return false;
	}
}
