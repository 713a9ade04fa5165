package com.melralix.server;

import javax.swing.SwingUtilities;

public class GetCertificateNamesTask extends ResultCommand {
	
	public GetCertificateNamesTask(MozillaBrowserCanvas canvas) {
		super(canvas);
	}

	public boolean execute() {
		String[] names = null;
		if (canvas.getBrowserPointer().isValid()) {
			names = NativeMozillaLibrary.getCertificateNameList(
                    canvas.getTreeLock(), SwingUtilities.isEventDispatchThread());
		}
		setResult(names);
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
