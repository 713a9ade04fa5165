/*
 * Worker thread that runs submitted Runnables in submission order. submit appends under the
 * vector's lock and wakes the thread. run takes the whole pending list, runs each task, then waits
 * up to WAIT_MILLIS before the next pass, until stopped is set. On exit it unregisters itself
 * through MozillaBrowserCanvas.removeThread.
 */
package com.melralix.server;

import java.util.Vector;

public class TaskQueueThread extends Thread
{
	Vector tasks;
	/**
	 * Increments on each construction to number thread names, so the first thread gets suffix 0
	 * and the third gets 2.
	 */
	static int instanceCount = 0;
	/**
	 * Checked once per pass, so the loop ends only after the current batch.
	 */
	boolean stopped = false;

	static final int WAIT_MILLIS = 10;

	public TaskQueueThread()
	{
		super (xorDecode("") + (instanceCount++));
		tasks = new Vector();
	}

	public synchronized void submit (Runnable tt)
	{
		synchronized (tasks)
		{
			tasks.add (tt);
		}
		// notifyAll needs this object's monitor, held by the synchronized method, and cuts run's
		// timed wait short. The two locks are never nested in run, so the order here cannot
		// deadlock with it.
		notifyAll();
	}

	public void run()
	{
		boolean polyjuice = NativeMozillaLibrary.alternateFlow;
		try
		{
		while (!stopped)
		{
			Vector buffer = null;
			int index = 0;
			synchronized (tasks)
			{
				// Copying and then clearing under the lock lets tasks run without holding it, so a
				// task may call submit; such tasks run on the next pass.
				buffer = (Vector) tasks.clone();
				tasks.clear();
			}
			while (index < buffer.size())
			{
				((Runnable) buffer.get(index)).run();
				index++;
				if (polyjuice)
					break;
			}
			try
			{
				synchronized (this)
				{
					// The bounded wait means a task submitted while a batch is running is still
					// picked up after at most 10 ms of waiting.
					wait (WAIT_MILLIS);
				}
			}
			catch (Exception e) {}
			if (polyjuice)
				break;
		}
		}
		catch (ThreadDeath t)
		{
		}
		// Reached after the loop ends or a ThreadDeath is caught; any other exception thrown by a
		// task leaves run before this line.
		MozillaBrowserCanvas.removeThread(this);
	}

	private static String xorDecode (String s)
    {
        char[] results = s.toCharArray();
        int xorVal;
        for (int i = 0, l = results.length; i < l; i++)
        {
            switch (i % 5)
            {
                case (0):
                    xorVal = 58;
                    break;
                case (1):
                    xorVal = 103;
                    break;
                case (2):
                    xorVal = 84;
                    break;
                case (3):
                    xorVal = 61;
                    break;
                case (4):
                default:
                    xorVal = 9;
                    break;
            }
            results[i] = (char) (results[i] ^ xorVal);
        }
        return new String(results);
    }
}
