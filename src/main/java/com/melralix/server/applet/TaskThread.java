/*
 * Worker thread tied to one AppContext that runs QueuedTask objects. Other threads append tasks to
 * a shared Vector and notify the thread. The run loop then copies and clears the queue under its
 * lock, executes each task, puts back the ones whose execute returned true, and waits up to 50 ms.
 * A task reporting isBlocking stops the loop. With a nonzero debugFlag, each pass runs at most one
 * task and the loop ends after one pass.
 */
package com.melralix.server.applet;

import java.util.Iterator;
import java.util.Vector;

import sun.awt.AppContext;

public class TaskThread extends Thread
{
  protected static final int POLL_INTERVAL_MS = 50;
  /**
   * Pending tasks, guarded by locking the Vector itself; waits and wake-ups lock the thread object
   * instead.
   */
  protected Vector queue = new Vector();

  protected AppContext appContext = null;
  /**
   * Cleared when a blocking task runs; the loop exits after its current pass.
   */
  private boolean running = true;

  public synchronized AppContext getAppContext()
  {
    return appContext; } 
  public synchronized void setAppContext(AppContext appcontext) { appContext = appcontext; }

  public TaskThread(AppContext appcontext, ThreadGroup threadgroup, String s) {
    super(threadgroup, s);
    setAppContext(appcontext);
  }

  public TaskThread(AppContext appcontext, ThreadGroup threadgroup, String s, boolean flag) {
    // Asks the Thread constructor for a stack of 2048000 bytes.
    super(threadgroup, null, s, 2048000L);
    setAppContext(appcontext);
  }

  public void setContextClassLoader(ClassLoader classloader)
  {
    super.setContextClassLoader(classloader);
  }

  public ClassLoader getContextClassLoader() {
    return super.getContextClassLoader();
  }

  public void enqueue(QueuedTask queuedtask)
  {
    // When called on the task thread itself, the task runs at once instead of waiting for the
    // loop. It is queued again only if execute returns true.
    if (Thread.currentThread().equals(this)) {
      if (queuedtask.execute()) {
        synchronized (queue) {
          queue.add(queuedtask);
        }
      }
      // A blocking task run inline stops the loop. With debugFlag zero it returns here; otherwise
      // it falls through and is appended to the queue as well.
      if (!queuedtask.isBlocking()) {
        return;
      }
      running = false;
      if (AppletWrapper.debugFlag == 0)
      {
        return;
      }
    }
    // Wakes the thread so it need not wait out the rest of its 50 ms pause.
    synchronized (queue) {
      queue.add(queuedtask);
      wakeUp();
    }
  }

  public void run() {
    int i = AppletWrapper.debugFlag;
    try {
      while (running) 
      {
	Object obj;
        // Working on a copy lets tasks run without holding the lock, so other threads can enqueue
        // meanwhile.
        synchronized (queue) {
          obj = new Vector(queue);
          queue.clear();
        }
        Vector vector = new Vector();
        for (Iterator iterator = ((Vector)obj).iterator(); iterator.hasNext(); ) {
          QueuedTask queuedtask = (QueuedTask)iterator.next();
          // Returning true means "run me again on the next pass"; false drops the task.
          if (queuedtask.execute()) {
            vector.add(queuedtask);
          }
          // Tasks in this copy after the one that breaks the pass are never put back, so they are
          // lost.
          if (queuedtask.isBlocking()) {
            running = false;
            if (i == 0)
            {
              break;
            }
          }
          if (i != 0) {
            break;
          }
        }
        
        // Tasks put back go after any that arrived while this pass ran.
        synchronized (queue) {
          queue.addAll(vector);
        }
        waitBriefly();
        if (i != 0) {
          break;
        }
      }
    } catch (Exception exception) {
      // Any exception from a task is logged and ends the thread; queued tasks stay unrun.
      AppletWrapper.log(decodeString(""));
      AppletWrapper.logException(exception);
    }
  }

  private synchronized void waitBriefly() {
    try {
      wait(50L);
    } catch (InterruptedException interruptedexception) {
    }
  }

  private synchronized void wakeUp() {
    notify();
  }

  /**
   * XORs each char with a key picked by index modulo 5, so encoding and decoding are the same
   * operation.
   */
  private static String decodeString(String s)
  {
    char[] ac = s.toCharArray();
    int i = ac.length;
    for (int j = 0; j < i; j++) {
      int l = j;
      char c1 = ac[l];
      int key;
      switch (j % 5) {
      case 0:
        key = 93;
        break;
      case 1:
        key = 61;
        break;
      case 2:
        key = 61;
        break;
      case 3:
        key = 62;
        break;
      default:
        key = 119;
      }
      ac[l] = (char)(c1 ^ key);
    }
    return new String(ac);
  }
}
