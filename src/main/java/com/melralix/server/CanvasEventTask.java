/*
 * Base for events handed to the dispatcher thread: each constructor counts the task in
 * EventDispatchGate.pendingCounter and submits it, and run() calls perform() at most once, then
 * removes the task from the gate and decrements the counter. Subclasses report through the shared
 * results array.
 */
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

    EventDispatchGate.pendingCounter.increment();
    dispatcher.submit(new TaskRunner(this));
  }

  public CanvasEventTask(TaskQueueThread dispatcher, MozillaBrowserCanvas canvas, boolean[] results,
      EventObject event, boolean waitFirst) {
    this.canvas = canvas;
    this.results = results;
    this.event = event;
    this.waitFirst = waitFirst;

    EventDispatchGate.pendingCounter.increment();
    // Let already queued work run before this event is dispatched.
    for (int i = 0; EventDispatchGate.hasPending() && i < MAX_ATTEMPTS; i++) {
      // Each pass runs the queued SyncTasks and pumps all native messages; at most MAX_ATTEMPTS
      // (10) passes happen, even if the gate still reports pending work.
      TaskQueue.drainPending();
      MessagePump.instance().pumpAll();
      if (NativeMozillaLibrary.breakFlag)
              break;
    }
    dispatcher.submit(new DuplicateTaskRunner(this));
  }

  public final void run() {
    synchronized (this) {
      // The started flag is checked and set under the task's monitor, so a second call to run,
      // such as from a duplicate runner, does nothing.
      if (!started) {
        started = true;
        try {
          perform();
        } finally {
          EventDispatchGate.removeTask(this);
          EventDispatchGate.pendingCounter.decrement();
        }
      }
    }
  }
  
  static boolean waitsFirst(CanvasEventTask task) {
    return task.waitFirst;
  }

  public abstract void perform();
}
