/*
 * Separate monitor object for one TaskQueue, with its own type and a link back to the queue.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.LockAssertion;

class TaskQueueLock extends LockAssertion
{
   private final TaskQueue queue;

   TaskQueueLock(TaskQueue queue)
   {
      super();
      this.queue = queue;
   }
}
