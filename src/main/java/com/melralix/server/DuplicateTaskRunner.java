/*
 * Hands one CanvasEventTask and that task's waitsFirst value to
 * EventDispatchGate.runOnEventThread.
 */
package com.melralix.server;

class DuplicateTaskRunner implements Runnable
{
	private final CanvasEventTask task;
	
	DuplicateTaskRunner (CanvasEventTask task1)
	{
		task = task1;
	}

	public void run()
	{
		EventDispatchGate.runOnEventThread (task, CanvasEventTask.waitsFirst(task));
	}

}
