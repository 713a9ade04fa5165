/*
 * Passes its CanvasEventTask and that task's waitsFirst value to
 * EventDispatchGate.runOnEventThread.
 */
package com.melralix.server;

class TaskRunner implements Runnable
{
	private final CanvasEventTask task;
	
	TaskRunner (CanvasEventTask task1)
	{
		task = task1;
	}

	public void run()
	{
		EventDispatchGate.runOnEventThread (task, CanvasEventTask.waitsFirst(task));
	}

}
