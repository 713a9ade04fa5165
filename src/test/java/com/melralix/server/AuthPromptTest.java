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
        e.blockPromptDialog();
      });
      assertNull(canvas.authenticate(new PromptInfo(0, 8, "The title", "The message", "OK", "Cancel", "Remember")));
      assertEquals(1, texts.size());
      assertTrue(texts.get(0), texts.get(0).contains("The message"));
    } finally {
      fixture.close();
    }
  }
}
