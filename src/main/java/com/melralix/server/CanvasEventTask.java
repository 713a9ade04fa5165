package com.melralix.server;

import java.util.EventObject;

public abstract class CanvasEventTask implements Runnable {

  final MozillaBrowserCanvas canvas;

  final boolean[] results;

  final EventObject event;

  private final boolean waitFirst;

  private boolean started = false;

  private final static int MAX_ATTEMPTS = 10;

  public CanvasEventTask(TaskQueueThread dispatcher, MozillaBrowserCanvas canvas, boolean[] results,
      EventObject event) {
    this.canvas = canvas;
    this.results = results;
    this.event = event;
    this.waitFirst = false;

    EventDispatchState.activeTasks.increment();
    dispatcher.dispatch(new ImmediateEventRunner(this));
  }

  public CanvasEventTask(TaskQueueThread dispatcher, MozillaBrowserCanvas canvas, boolean[] results,
      EventObject event, boolean waitFirst) {
    this.canvas = canvas;
    this.results = results;
    this.event = event;
    this.waitFirst = waitFirst;

    EventDispatchState.activeTasks.increment();
    // Let already queued work run before this event is dispatched.
    for (int i = 0; EventDispatchState.hasPendingEvents() && i < MAX_ATTEMPTS; i++) {
      TaskQueue.drainPending();
      MessagePump.instance().pumpAll();
      if (NativeMozillaLibrary.breakFlag)
              break;
    }
    dispatcher.dispatch(new WaitingEventRunner(this));
  }

  public final void run() {
    synchronized (this) {
      if (!started) {
        started = true;
        perform();
        EventDispatchState.taskCompleted(this);
        EventDispatchState.activeTasks.decrement();
      }
    }
  }
  
  static boolean waitsFirst(CanvasEventTask task) {
    return task.waitFirst;
  }

  public abstract void perform();
}
