package com.melralix.server;

public class DeferredTask extends SyncTask {
  
  PendingCall target;
  
  public DeferredTask(Object lock, PendingCall target) {
    super(lock);
    this.target = target;
  }

  public void perform() {
    target.invoke();
  }

  public void cancel() {
    target.resultSlot.put(null);
  }

}
