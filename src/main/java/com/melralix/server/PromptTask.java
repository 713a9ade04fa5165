/*
 * Runs a PromptEvent through the canvas's prompt listeners on the dispatcher thread, using the
 * drain-first constructor; whether a listener processed it goes to results[0] and the done flag to
 * results[1], then one waiter is notified.
 */
package com.melralix.server;

import com.melralix.swing.event.PromptEvent;

import java.util.EventObject;

class PromptTask extends CanvasEventTask {

  private final MozillaBrowserCanvas owner;

  PromptTask(MozillaBrowserCanvas owner, TaskQueueThread dispatcher, MozillaBrowserCanvas canvas,
      boolean[] results, EventObject event, boolean waitFirst) {
    super(dispatcher, canvas, results, event, waitFirst);
    this.owner = owner;
  }

  public void perform() {
    boolean processed = canvas.firePrompt((PromptEvent)event);
    synchronized (results) {
      results[0] = processed;
      results[1] = true;
      results.notify();
    }
  }
}
