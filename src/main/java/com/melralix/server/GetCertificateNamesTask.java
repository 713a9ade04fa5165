/*
 * Fetches the list of certificate names from the native store as a String array result, going
 * through the task queue when the dispatch gate has pending work.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

public class GetCertificateNamesTask extends ResultCommand {
	
	public GetCertificateNamesTask(MozillaBrowserCanvas canvas) {
		super(canvas);
	}

	public boolean execute() {
		String[] names = null;
		if (canvas.currentPointer().isNotNull()) {
			names = NativeMozillaLibrary.getCertificateNameList(
                    canvas.getTreeLock(), SwingUtilities.isEventDispatchThread());
		}
		// The result is null when the canvas has no live browser pointer.
		setResult(names);
		return false;
	}
	
	public void run() {
		if (EventDispatchGate.hasPendingTasks()) {
			TaskQueue.runAndWait(new DeferredTask(canvas.getTreeLock(), this));
			if (!NativeMozillaLibrary.branchFlag)
				return;
		}
		execute();
	}
}
