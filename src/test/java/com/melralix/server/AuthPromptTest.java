/*
 * Calls authenticate on the canvas directly. A prompt listener records each dialog text, answers
 * Cancel and blocks the dialog, and with that answer the call returns null. The test then sets the
 * static PromptInfo.debugCount to 1 and checks that the message still appears. The finally block
 * resets the counter and closes the fixture.
 */
package com.melralix.server;

import static org.junit.Assert.*;

import com.melralix.BrowserFixture;
import com.melralix.server.prompt.PromptInfo;
import com.melralix.swing.event.PromptEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;

/** The authentication prompt as the engine asks for it (MozillaBrowserCanvas.authenticate is package-private). */
public class AuthPromptTest {
  @Test
  public void aCheckablePromptShowsItsMessage() throws Exception {
    BrowserFixture fixture = new BrowserFixture(400, 300);
    try {
      MozillaBrowserCanvas canvas = (MozillaBrowserCanvas) fixture.browser;
      List<String> texts = new CopyOnWriteArrayList<>();
      canvas.addPromptListener(e -> {
        texts.add(e.getDialogText());
        e.setButtonResult(PromptEvent.BUTTON_CANCEL);
        // Blocking keeps any dialog from showing, so the Cancel result set just above is the
        // answer.
        e.blockPromptDialog();
      });
      PromptInfo info = new PromptInfo(0, 8, "The title", "The message", "OK", "Cancel", "Remember");
      assertNull(canvas.authenticate(info));
      assertEquals(1, texts.size());
      assertTrue(texts.get(0), texts.get(0).contains("The message"));
      // debugCount is static and shared, so the finally block sets it back to 0.
      PromptInfo.debugCount = 1;
      canvas.authenticate(info);
      assertTrue("the text doesn't hang on the debug counter: " + texts.get(1), texts.get(1).contains("The message"));
    } finally {
      PromptInfo.debugCount = 0;
      fixture.close();
    }
  }
}
