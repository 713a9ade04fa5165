/*
 * Runs a script in the canvas's current browser and stores whatever the native call returns as the
 * result.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

public class ExecuteScriptTask extends ResultCommand {
	
	String script;
	
	public ExecuteScriptTask(MozillaBrowserCanvas canvas, String script) {
		super(canvas);
		this.script = script;
	}

	public boolean execute() {
		setResult(NativeMozillaLibrary.executeScriptWithResult(canvas.currentPointer(), script,
                canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread()));
		return false;
	}
	
	/**
	 * When the dispatch gate reports pending tasks, this task is handed to the task queue, wrapped
	 * with the tree lock, and the call waits for it to finish. It then normally returns at once
	 * instead of also executing here.
	 */
	public void run() {
		// Defer to the event queue while it has pending work.
		if (EventDispatchGate.hasPendingTasks()) {
			TaskQueue.runAndWait(new DeferredTask(canvas.getTreeLock(), this));
			if (!NativeMozillaLibrary.branchFlag)
				return;
		}
		execute();
	}
}
