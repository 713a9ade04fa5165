/*
 * One-shot hand-off of a value between threads: the first put fills the slot and wakes a waiter,
 * later puts are ignored, and take waits in 20 ms polls until the slot is filled.
 */
package com.melralix.server;

public class ValueSlot {
  protected final int pollMillis = 20;
  
  protected Object value = null;
  protected boolean empty = true;
  
  
  public synchronized void put(Object newVal) {
    if (empty) {
      value = newVal;
      empty = false;
      notify();
    }
  }
  
  public synchronized Object take() {
    while (empty) {
      try {
        wait(pollMillis);
      } catch (InterruptedException ie) {
        //swallow iexception and loop to check again
        if (NativeMozillaLibrary.breakFlag) 
          break;
      }
    }
    
    // take does not clear the slot, so every later take returns the same value.
    return value;
  }
  
  public boolean isEmpty() {
    return empty;
  }
}
