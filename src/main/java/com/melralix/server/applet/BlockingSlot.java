/*
 * One-shot hand-off between threads: the first put stores a value and wakes one waiting thread.
 * Nothing resets the empty flag, so every later put is ignored. take waits in 20 ms slices until
 * the slot is filled. takeWithin gives up after roughly the given time and may return null.
 */
package com.melralix.server.applet;

public class BlockingSlot
{
  /**
   * The waits below pass the literal 20, so changing this field alone changes nothing.
   */
  protected final int pollIntervalMs = 20;
  protected Object value = null;
  protected boolean empty = true;

  public synchronized void put(Object object)
  {
    // Only the first put counts; a put of null still marks the slot full.
    if (empty) {
      value = object;
      empty = false;
      notify();
    }
  }

  public synchronized Object take()
  {
    // Looping on the flag makes a spurious wakeup wait again. An interrupt leaves the loop only
    // when debugFlag is nonzero, returning null if the slot is still empty.
    while (empty) {
      try {
        wait(20L);
      } catch (InterruptedException interruptedexception) {
        if (AppletWrapper.debugFlag != 0)
        {
          break;
        }
      }
    }
    return value;
  }

  public synchronized Object takeWithin(int i)
  {
    int j = 0;
    // Time is counted as 20 per slice, not read from a clock. For example, i = 100 allows at most
    // five waits, and i <= 0 returns at once.
    while (empty && j < i) {
      try {
        wait(20L);
        j += 20;
      } catch (InterruptedException interruptedexception) {
        if (AppletWrapper.debugFlag != 0)
        {
          break;
        }
      }
    }
    return value;
  }

  /**
   * Reads the flag without locking, so it can briefly lag behind a put made on another thread.
   */
  public boolean isEmpty() {
    return empty;
  }
}
