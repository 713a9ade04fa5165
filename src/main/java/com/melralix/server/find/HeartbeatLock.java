/*
 * LockAssertion subclass that HeartbeatCounter synchronizes on; it keeps a reference to its
 * counter.
 */
package com.melralix.server.find;

import com.melralix.server.util.LockAssertion;

/**
 * Lock for HeartbeatCounter.
 */
class HeartbeatLock extends LockAssertion {

   private final HeartbeatCounter owner;

   HeartbeatLock(HeartbeatCounter heartbeatCounter) {
      owner = heartbeatCounter;
   }
}
