/*
 * Passes a network event to the canvas's header-intercept listeners on the dispatcher thread, then
 * sets the done flag in results[1] under the array's monitor; results[0] is not written.
 */
package com.melralix.server;

import com.melralix.swing.event.NetworkEvent;

import java.util.EventObject;

final class NetworkEventRunner extends CanvasEventTask {

  NetworkEventRunner(TaskQueueThread dispatcher, MozillaBrowserCanvas canvas,
      boolean[] results, EventObject event) {
    super(dispatcher, canvas, results, event);
  }

  public void perform() {
    canvas.fireHttpInterceptHeaders((NetworkEvent)event);
    synchronized (results) {
      results[1] = true; // done flag
    }
  }
}
