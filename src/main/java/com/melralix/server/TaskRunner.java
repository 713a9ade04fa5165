package com.melralix.server;

class TaskRunner implements Runnable
{
	private final BrowserTask2 task;
	
	TaskRunner (BrowserTask2 task1)
	{
		task = task1;
	}

	public void run()
	{
		TaskDispatcher.runOnEventThread (task, BrowserTask2.getContext(task));
	}

}
