/*
 * Runs a browser load event through the canvas's load-intercept listeners on the dispatcher thread
 * and reports back through the shared results array: index 0 holds whether a listener processed
 * it, and index 1 is the done flag.
 */
package com.melralix.server;

import com.melralix.server.logging.DebugLog;
import com.melralix.swing.event.BrowserEvent;

import java.util.EventObject;

final class BrowserEventTask extends CanvasEventTask {

  BrowserEventTask(TaskQueueThread dispatcher, MozillaBrowserCanvas canvas,
      boolean[] results, EventObject event) {
    super(dispatcher, canvas, results, event);
  }

  public void perform() {
    DebugLog.log(decode(""));
    boolean processed = canvas.fireLoadIntercept((BrowserEvent)event);
    DebugLog.log(decode(""));
    // Both slots are written under the array's monitor before notify, so a waiter woken on results
    // sees the result and the done flag together.
    synchronized (results) {
      results[0] = processed;
      results[1] = true; // done flag
      results.notify();
    }
    DebugLog.log(decode(""));
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 66;
          break;
        case 1:
          key = 23;
          break;
        case 2:
          key = 90;
          break;
        case 3:
          key = 23;
          break;
        default:
          key = 118;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
