/*
 * Adapts a Runnable to the Task type. WorkerLoop casts every task it dequeues to this class.
 */
package com.melralix.server.util.thread;

class RunnableTask implements Task
{
   private final Runnable runnable;

   public RunnableTask(Runnable runnable)
   {
      this.runnable = runnable;
   }

   public void execute()
   {
      this.runnable.run();
   }
}
