package com.melralix.server;

class DuplicateTaskRunner implements Runnable
{
	private final BrowserTask2 task;
	
	DuplicateTaskRunner (BrowserTask2 task1)
	{
		task = task1;
	}

	public void run()
	{
		TaskDispatcher.runOnEventThread (task, BrowserTask2.getContext(task));
	}

}
