/*
 * Separate monitor object for ThreadOwner, with its own type and a link back to its owner.
 */
package com.melralix.server.util.thread;

import com.melralix.server.util.LockAssertion;

class OwnerLock extends LockAssertion
{
   private final ThreadOwner owner;

   OwnerLock(ThreadOwner owner)
   {
      super();
      this.owner = owner;
   }
}
