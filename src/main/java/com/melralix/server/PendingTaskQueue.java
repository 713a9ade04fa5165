/*
 * A locked FIFO of CanvasEventTasks. runFirst runs the head task but leaves it queued, so callers
 * must remove it separately.
 */
package com.melralix.server;

import java.util.LinkedList;

class PendingTaskQueue
{
	private final LinkedList queue = new LinkedList();
	private final Object lock = new Object();
	
	public void add (CanvasEventTask task)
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
			// The head runs inside the lock, so add and remove calls from other threads wait until
			// it finishes.
			if (!queue.isEmpty())
			{
				((CanvasEventTask)queue.getFirst()).run();
			}
		}	
	}

	public void remove(CanvasEventTask task)
	{
		synchronized (lock)
		{
			queue.remove (task);
		}
	}
}
