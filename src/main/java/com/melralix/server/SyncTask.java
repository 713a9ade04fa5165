/*
 * Work item for TaskQueue: execute() runs perform() and then marks the task done under its own
 * monitor; if perform() throws, isDone() stays false.
 */
package com.melralix.server;

public abstract class SyncTask {

  Object lock;

  boolean done = false;

  public SyncTask(Object lock) {
    this.lock = lock;
  }

  public void execute() {
    perform();
    synchronized(this) {
      done = true;
    }
  }

  public abstract void perform();

  public synchronized boolean isDone() {
    return done;
  }

  public abstract void cancel();
}
