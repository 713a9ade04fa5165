/*
 * Volatile, so a stop marked by one thread is seen by the worker loop without taking a lock.
 */
package com.melralix.server.util.thread;

class StopFlag
{
   private volatile boolean stopped = false;

   public boolean isRunning()
   {
      return !this.stopped;
   }

   public void markStopped()
   {
      this.stopped = true;
   }
}
