/*
 * Stops its dispatcher when run. requestStop queues it, so the stop happens after the tasks
 * already queued.
 */
package com.melralix.server.util.thread;

class StopTask implements Runnable
{
   private final TaskDispatcher worker;

   StopTask(TaskDispatcher worker)
   {
      this.worker = worker;
   }

   public void run()
   {
      this.worker.stop();
   }
}
