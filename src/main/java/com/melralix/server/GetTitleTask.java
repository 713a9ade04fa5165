package com.melralix.server;

import javax.swing.SwingUtilities;

class GetTitleTask extends ResultCommand {

	public GetTitleTask(MozillaBrowserCanvas c) {
		super(c);
	}

	public boolean execute() {
		String title = NativeMozillaLibrary.getTitle(canvas.getBrowserPointer(), canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
		setResult(title);
		return false;
	}

	public void run() {
		if (EventDispatchGate.hasPendingTasks()) {
			EventQueueDispatcher.post(new CommandRequest(canvas.getTreeLock(), this));
			if (!NativeMozillaLibrary.branchFlag)
				return;
		}
		execute();
	}
}
