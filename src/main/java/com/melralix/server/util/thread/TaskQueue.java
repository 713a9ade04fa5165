/*
 * FIFO queue shared by submitting threads and the single worker. Every access is guarded by a
 * dedicated lock object, which is also used for wait and notify.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.LockAssertion;

import java.util.LinkedList;

class TaskQueue
{
   private final LockAssertion lock = new TaskQueueLock(this);
   private final LinkedList tasks = new LinkedList();

   public void enqueue(Task task)
   {
      // One notify is enough because only the dispatcher's worker takes tasks.
      synchronized (this.lock)
      {
         this.tasks.addLast(task);
         this.lock.notify();
      }
   }

   /**
    * Blocks while the queue is empty. An interrupt during the wait throws InterruptedException out
    * to the worker loop.
    */
   public Task dequeue()
      throws InterruptedException
   {
      synchronized (this.lock)
      {
         // The wait sits in a loop so that a spurious wakeup checks for emptiness again.
         while (this.tasks.isEmpty())
         {
            this.lock.wait();
            if (TaskDispatcher.stopOnError)
               break;
         }
         return (Task) this.tasks.removeFirst();
      }
   }
}
