/*
 * Static queue that hands SyncTasks from waiting threads to whichever thread calls drainPending:
 * runAndWait enqueues a task and blocks on its lock, and drainPending runs the queued tasks and
 * notifies each task's lock.
 */
package com.melralix.server;

import java.util.Vector;

class TaskQueue
{
    private static Vector pending;
    
    public static final void runAndWait(final SyncTask task) {
        synchronized (task.lock) {
            synchronized (TaskQueue.pending) {
                TaskQueue.pending.add(task);
            }
            while (!task.isDone()) {
                // When EventDispatchGate reports it is not busy, the wait ends by cancelling the
                // task and dequeuing it instead of running it.
                if (!EventDispatchGate.isBusy()) {
                    synchronized (TaskQueue.pending) {
                        task.cancel();
                        TaskQueue.pending.remove(task);
                        break;
                    }
                }
                try {
                    // wait releases task.lock, which drainPending needs in order to run the task;
                    // the 100 ms limit rechecks isDone and the gate even without a notify.
                    task.lock.wait(100L);
                }
                catch (InterruptedException ex) {
                    if (NativeMozillaLibrary.breakFlag) {
                        break;
                    }
                }
            }
        }
    }
    
    public static final void drainPending() {
        MessagePump.instance().pumpDefault();
        Vector clone;
        int n;
        synchronized (TaskQueue.pending) {
            // The queue is copied and cleared under its lock, so tasks added while these run wait
            // for the next call.
            clone = (Vector)TaskQueue.pending.clone();
            TaskQueue.pending.clear();
            n = 0;
        }
        while (n < clone.size()) {
            final SyncTask syncTask = (SyncTask)clone.elementAt(n);
            synchronized (syncTask.lock) {
                syncTask.execute();
                syncTask.lock.notify();
            }
            ++n;
            if (NativeMozillaLibrary.breakFlag) {
                break;
            }
        }
    }
    
    static {
        TaskQueue.pending = new Vector();
    }
}
