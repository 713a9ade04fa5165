/*
 * Body of the dispatcher's worker thread. It takes tasks from the dispatcher's queue and runs them
 * one by one until stopped. Task exceptions are passed to ExceptionSwallower so that one failing
 * task does not end the thread.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.ExceptionSwallower;

class WorkerLoop implements Runnable
{
   private final TaskDispatcher owner;

   private WorkerLoop(TaskDispatcher owner)
   {
      this.owner = owner;
   }

   /**
    * The loop continues while the stop flag is clear. After stop, the flag is set and the thread
    * is interrupted, so this returns false and the loop ends.
    */
   private boolean shouldContinue()
   {
      if (TaskDispatcher.getStopFlag(this.owner).isRunning())
         return true;
      return !Thread.currentThread().isInterrupted();
   }

   public void run()
   {
      forevers: while (shouldContinue())
         try
         {
            // The cast expects a RunnableTask, the only kind the dispatcher queues.
            RunnableTask task = (RunnableTask) TaskDispatcher.getTasks(this.owner).dequeue();

            task.execute();
         }
         catch (InterruptedException e)
         {
            // Catching the exception clears the interrupt status. It is set again so code later on
            // this thread still sees the interrupt.
            Thread.currentThread().interrupt();
            break;
         }
         catch (RuntimeException e)
         {
            // An Error is not caught here, so it ends the worker thread.
            ExceptionSwallower.swallow(e);
            if (TaskDispatcher.stopOnError)
               break forevers;
         }
   }

   /**
    * The StopTask argument is unused; this is the constructor the dispatcher calls.
    */
   WorkerLoop(TaskDispatcher owner, StopTask stopTask)
   {
      this(owner);
   }
}
