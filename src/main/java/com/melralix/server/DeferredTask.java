/*
 * SyncTask that runs a ResultCommand; cancelling it puts null into the command's result instead of
 * running it.
 */
package com.melralix.server;

public class DeferredTask extends SyncTask {
  
  ResultCommand target;
  
  public DeferredTask(Object lock, ResultCommand target) {
    super(lock);
    this.target = target;
  }

  public void perform() {
    target.execute();
  }

  public void cancel() {
    target.result.put(null);
  }

}
