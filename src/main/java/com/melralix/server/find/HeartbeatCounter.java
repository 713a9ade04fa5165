/*
 * Counter that cancellation bumps; tokens record a count at creation and compare it later to
 * notice any increment since. Reads and writes of count synchronize on a HeartbeatLock.
 */
package com.melralix.server.find;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.LockAssertion;

class HeartbeatCounter {
   private final LockAssertion lock = new HeartbeatLock(this);

   private int count = 0;

   /**
    * Private; instances come through the HeartbeatMarker constructor, which HeartbeatService calls
    * with null.
    */
   private HeartbeatCounter() {
      ;
   }

   /**
    * Return current count.
    */
   public int getCount() {
      synchronized (lock) {
         return count;
      }
   }

   /**
    * Returns true if the given count still equals the current count.
    */
   public boolean matchesCount(int possiblyStale) {
      // Reads via getCount so the comparison sees the locked value; a token holding 3 turns stale
      // once increment makes count 4.
      return possiblyStale == getCount();
   }

   /**
    * Increment current counter.
    */
   public void increment() {
      boolean pick = FindService.swapFlag;
      synchronized (lock) {
         count++;
      }
      if (MozillaBrowserCanvas.swapFlag) {
         FindService.swapFlag = !pick;
      }
   }

   HeartbeatCounter(HeartbeatMarker marker) {
      this();
   }
}
