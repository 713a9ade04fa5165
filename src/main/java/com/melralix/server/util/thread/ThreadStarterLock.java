/*
 * Separate monitor object for one ThreadStarter, with its own type and a link back to it.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.LockAssertion;

class ThreadStarterLock extends LockAssertion
{
   private final ThreadStarter starter;

   ThreadStarterLock(ThreadStarter starter)
   {
      super();
      this.starter = starter;
   }
}
