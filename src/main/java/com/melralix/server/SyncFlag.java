/*
 * Boolean flag, initially false, whose set, clear and read methods all synchronize on the
 * instance.
 */
package com.melralix.server;

class SyncFlag {
   private boolean flag = false;

   public SyncFlag() {
   }

   public synchronized void set() {
      this.flag = true;
   }

   public synchronized void clear() {
      this.flag = false;
   }

   public synchronized boolean isSet() {
      return this.flag;
   }
}
