/*
 * Separate monitor object for one ThreadAffinity, with its own type and a link back to it.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.LockAssertion;

class ThreadAffinityLock extends LockAssertion
{
   private final ThreadAffinity affinity;

   ThreadAffinityLock(ThreadAffinity affinity)
   {
      super();
      this.affinity = affinity;
   }
}
