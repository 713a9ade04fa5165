/*
 * Lets threads block until they are signalled by a numeric id: each waiter registers in a static
 * map when constructed, await() polls its flag in 10 ms waits on the monitor, and signal or
 * signalAll sets the flag and notifies.
 */
package com.melralix.server;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SyncWaiter {

  /**
   * A second waiter with the same id replaces the first here, so signal(id) reaches only the newer
   * one.
   */
  private static final Map registry = Collections.synchronizedMap(new HashMap());

  public static final int POLL_INTERVAL_MS = 10;

  Object monitor;

  int id;

  volatile boolean signaled;

  public SyncWaiter(int id, Object monitor) {
    this.id = id;
    this.monitor = monitor;
    this.signaled = false;
    registry.put(new Integer(id), this);
  }

  /**
   * The caller must hold monitor's lock, as Object.wait requires; a missed notify is caught within
   * one 10 ms poll, and the waiter unregisters itself on return.
   */
  public void await() {
    while (true) {
      try {
        monitor.wait(POLL_INTERVAL_MS);
      } catch (InterruptedException e) {
      }
      synchronized (this) {
        if (signaled)
          break;
      }
    }
    registry.remove(new Integer(id));
  }

  public static void signal(int id) {
    SyncWaiter waiter = (SyncWaiter)registry.get(new Integer(id));
    if (waiter != null) {
      synchronized (waiter) {
        waiter.signaled = true;
      }
      waiter.monitor.notify();
    }
  }

  public static void signalAll() {
    Object[] waiterObjects = registry.values().toArray();
    if (waiterObjects == null)
      return;

    SyncWaiter waiter;
    for (int i = 0; i < waiterObjects.length; i++) {
      waiter = (SyncWaiter)waiterObjects[i];
      if (waiter != null) {
        synchronized (waiter) {
          waiter.signaled = true;
        }
        synchronized (waiter.monitor) {
          waiter.monitor.notify();
        }
      }

      if (NativeMozillaLibrary.breakFlag)
        break;
    }
  }
}
