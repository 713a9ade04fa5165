/*
 * Starts a thread at most once, even when called from many threads.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.LockAssertion;

public class ThreadStarter
{
   private final Thread thread;
   private final LockAssertion lock = new ThreadStarterLock(this);
   private boolean started = false;

   public ThreadStarter(Thread thread)
   {
      this.thread = thread;
   }

   /**
    * started is set in finally, so even if start throws the thread is never started again. The
    * lock stops two concurrent callers from both starting it.
    */
   public void start()
   {
      synchronized (this.lock)
      {
         try
         {
            if (!this.started)
               this.thread.start();
         }
         finally
         {
            this.started = true;
         }
      }
   }
}
