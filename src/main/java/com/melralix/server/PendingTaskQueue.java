package com.melralix.server;

import java.util.LinkedList;

class PendingTaskQueue
{
	private final LinkedList queue = new LinkedList();
	private final Object lock = new Object();
	
	public void add (BrowserTask2 task)
	{
		synchronized (lock)
		{
			queue.add (task);
		}
	}

	public void runFirst()
	{
		synchronized (lock)
		{
			if (!queue.isEmpty())
			{
				((BrowserTask2)queue.getFirst()).run();
			}
		}	
	}

	public void remove(BrowserTask2 task)
	{
		synchronized (lock)
		{
			queue.remove (task);
		}
	}
}
