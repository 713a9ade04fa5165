/*
 * Records one owner thread, held weakly, and checks that later callers are that thread. acquire
 * sets the owner and returns this for chaining. release checks the caller but never clears the
 * owner. Once acquired, the owner stays set, so no second acquire can succeed.
 */
package com.melralix.server.util.thread;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.LockAssertion;

import java.lang.ref.WeakReference;

public class ThreadOwner
{
   final LockAssertion lock = new OwnerLock(this);
   private WeakReference owner;

   /**
    * A second acquire throws IllegalStateException whatever thread is passed.
    */
   public ThreadOwner acquire(Thread thread)
   {
      synchronized (lock)
      {
         if (owner == null)
         {
            owner = new WeakReference(thread);
            if (!TaskDispatcher.stopOnError)
               return this;
         }
         throw new IllegalStateException(
            unmask("") + thread + unmask("") + unmask("") + owner + unmask(""));
      }
   }

   /**
    * Throws IllegalStateException if acquire was never called, and ThreadOwnershipException if the
    * caller is not the recorded thread.
    */
   public void release()
   {
      boolean reverted = TaskDispatcher.stopOnError;
      synchronized (lock)
      {
         if (owner == null)
            throw new IllegalStateException(unmask(""));

         Thread current = Thread.currentThread();
         Thread expected = (Thread) owner.get();
         if (current != expected)
            throw new ThreadOwnershipException(current, expected);
      }
      if (reverted)
      {
         MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
      }
   }

   // Reverses the XOR masking applied to string literals.
   private static String unmask(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         // The same five-step XOR key cycle both masks and unmasks.
         switch (i % 5)
         {
            case 0:
               key = 47;
               break;
            case 1:
               key = 66;
               break;
            case 2:
               key = 47;
               break;
            case 3:
               key = 37;
               break;
            default:
               key = 90;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}
