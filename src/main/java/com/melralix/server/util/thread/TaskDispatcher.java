/*
 * Runs submitted Runnables one at a time, in submission order, on a single daemon worker thread.
 * The thread is created in the constructor but started by the first execute. stop ends the loop at
 * once, while requestStop ends it only after the pending tasks.
 */
package com.melralix.server.util.thread;

public class TaskDispatcher
{
   private final TaskQueue tasks;
   private final Thread worker;
   private final ThreadOwner owner;
   private final ThreadStarter starter;
   private final StopFlag stopFlag = new StopFlag();
   public static boolean stopOnError;

   public TaskDispatcher(String name)
   {
      this(new DaemonThreadFactory(), name);
   }

   /**
    * The worker thread is recorded as the owner while the dispatcher is being built.
    */
   private TaskDispatcher(DaemonThreadFactory factory, String name)
   {
      this.tasks = new TaskQueue();
      this.worker = factory.newThread(new WorkerLoop(this, null), name);
      this.owner = new ThreadOwner().acquire(this.worker);
      this.starter = new ThreadStarter(this.worker);
   }

   /**
    * Starting comes before enqueueing. ThreadStarter starts the thread at most once, so later
    * calls only queue.
    */
   public void execute(Runnable runnable)
   {
      this.starter.start();
      this.tasks.enqueue(new RunnableTask(runnable));
   }

   /**
    * The interrupt wakes a worker blocked in dequeue. A task already running is neither waited for
    * nor cancelled.
    */
   public void stop()
   {
      this.stopFlag.markStopped();
      this.worker.interrupt();
   }

   public void requestStop()
   {
      execute(new StopTask(this));
   }

   public ThreadOwner getOwner()
   {
      return this.owner;
   }

   /**
    * Static accessors let WorkerLoop, in the same package, reach the queue and the flag.
    */
   static StopFlag getStopFlag(TaskDispatcher dispatcher)
   {
      return dispatcher.stopFlag;
   }

   static TaskQueue getTasks(TaskDispatcher dispatcher)
   {
      return dispatcher.tasks;
   }
}
