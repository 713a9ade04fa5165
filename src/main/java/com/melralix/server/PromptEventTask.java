/*
 * Handles a save-to-disk request on the dispatcher thread: the TextPayloadEvent's name and key are
 * wrapped in a PromptEvent for the canvas's prompt listeners, and the chosen path is written back
 * into the payload's text. Completion is reported by setting results[0] and waking all waiters on
 * the array.
 */
package com.melralix.server;

import com.melralix.event.dispatch.TextPayloadEvent;
import com.melralix.swing.event.PromptEvent;

import java.util.EventObject;

import javax.swing.JFileChooser;

final class PromptEventTask extends CanvasEventTask {

  PromptEventTask(TaskQueueThread dispatcher,
      MozillaBrowserCanvas canvas, boolean[] results, EventObject event,
      boolean waitFirst) {
    // Uses the constructor that first drains queued tasks and only then submits this one.
    super(dispatcher, canvas, results, event, waitFirst);
  }

  public void perform() {
    TextPayloadEvent textPayloadEvent = (TextPayloadEvent)event;
    PromptEvent promptEvent = new PromptEvent(canvas, PromptEvent.DIALOG_SAVE_TO_DISK, decode(""),
        textPayloadEvent.getName(), null, null, null, null, textPayloadEvent.getKey());
    boolean eventHandled = canvas.firePrompt(promptEvent);
    // When a listener handles the event, it supplies the path through the PromptEvent; otherwise a
    // SaveFileDialog is shown, and the payload text changes only if the user approves a file.
    if (eventHandled) {
      textPayloadEvent.setText(promptEvent.getFileSavePath());
    } else {
      SaveFileDialog worker = new SaveFileDialog();
      worker.show(promptEvent);
      if (worker.getResult() == JFileChooser.APPROVE_OPTION) {
        textPayloadEvent.setText(worker.getSelectedPath());
      }
      if (NativeMozillaLibrary.breakFlag)
        textPayloadEvent.setText(promptEvent.getFileSavePath());
    }

    synchronized (results) {
      results[0] = true;
      results.notifyAll();
    }
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 21;
          break;
        case 3:
          key = 51;
          break;
        default:
          key = 104;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
