/*
 * Asks the native library for the document of the canvas's current browser and stores the returned
 * object, unchanged, as the result.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetDocumentTask extends ResultCommand {

	public GetDocumentTask(MozillaBrowserCanvas c) {
		super(c);
	}

	public boolean execute() {
		setResult(NativeMozillaLibrary.getDocument(
                canvas.currentPointer(), canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread()));
		return false;
	}

}
