/*
 * Binds itself to the first thread that calls check. A later call from any other thread throws
 * ThreadOwnershipException. The thread is held weakly, so once it is collected the expected thread
 * is null and every caller fails the check.
 */
package com.melralix.server.util.thread;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.LockAssertion;

import java.lang.ref.WeakReference;

public class ThreadAffinity
{
   final LockAssertion lock = new ThreadAffinityLock(this);
   private WeakReference owner = null;

   public void check()
   {
      boolean changed = TaskDispatcher.stopOnError;
      synchronized (lock)
      {
         Thread current = Thread.currentThread();
         checked:
         {
            if (owner == null)
            {
               owner = new WeakReference(current);
               if (!changed)
                  break checked;
            }
            Thread expected = (Thread) owner.get();
            if (current != expected)
               throw new ThreadOwnershipException(current, expected);
         }
      }
      if (MozillaBrowserCanvas.toggleFlag)
      {
         TaskDispatcher.stopOnError = !changed;
      }
   }
}
