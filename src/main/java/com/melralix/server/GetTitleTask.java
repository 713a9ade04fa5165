/*
 * Reads the title of the canvas's current browser into the result, going through the task queue
 * when the dispatch gate has pending work.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetTitleTask extends ResultCommand {

	public GetTitleTask(MozillaBrowserCanvas c) {
		super(c);
	}

	public boolean execute() {
		String title = NativeMozillaLibrary.getTitle(canvas.currentPointer(), canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
		setResult(title);
		return false;
	}

	/**
	 * When tasks are pending, the title is read inside a DeferredTask under the tree lock, and
	 * this method normally returns right after.
	 */
	public void run() {
		if (EventDispatchGate.hasPendingTasks()) {
			TaskQueue.runAndWait(new DeferredTask(canvas.getTreeLock(), this));
			if (!NativeMozillaLibrary.branchFlag)
				return;
		}
		execute();
	}
}
