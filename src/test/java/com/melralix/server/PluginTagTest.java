package com.melralix.server;

import static org.junit.Assert.*;

import com.melralix.BrowserFixture;
import com.melralix.swing.IMozillaBrowserCanvas;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * On the engine stand-in: the plugin service's walk (PluginTagRunnable, as PluginService dispatches it) reports
 * the plugin tags of the page a spawnMozilla() browser shows. In this package because PluginTagCallback is
 * package-private: the probe stands where SetAllStateCallback / SetNamedStateCallback do.
 */
public class PluginTagTest {
  @Test
  public void pluginServiceWalkSeesThePagesPluginTags() throws Exception {
    BrowserFixture fixture = new BrowserFixture(400, 300);
    IMozillaBrowserCanvas browser = fixture.browser;
    try {
      String html = "<html><body><object classid=\"clsid:1234\" codebase=\"http://example.invalid/x.cab\" "
          + "type=\"application/x-test\"><param name=\"speed\" value=\"3\"></object>"
          + "<embed type=\"application/x-other\" src=\"clip.bin\">"
          + "<applet code=\"Demo.class\" codebase=\"classes\" archive=\"demo.jar\"></applet></body></html>";
      assertTrue(BrowserFixture.loads(browser, () -> browser.loadHTML(html, "http://example.invalid/")));
      // The callback adds from the engine thread while the test thread reads the list.
      List<String> seen = new CopyOnWriteArrayList<>();
      CountDownLatch walked = new CountDownLatch(1);
      NativeMozillaLibrary.runOnMozillaThread(new PluginTagRunnable(new PluginTagCallback() {
        protected int onPluginTag(PluginTagInfo tag) {
          seen.add(tag.getName());
          return RESULT_DEFAULT;
        }
      }));
      // Queued after the walk. The latch opening is taken to mean the walk has finished, which
      // holds only if the engine thread runs its tasks in the order they were queued.
      NativeMozillaLibrary.runOnMozillaThread(walked::countDown);
      assertTrue(walked.await(10, TimeUnit.SECONDS));
      // Expected in document order. The embed has no class id and so gives null. The applet is
      // reported as "java:" followed by its code attribute.
      assertEquals("object, embed (no class id), applet", java.util.Arrays.asList("clsid:1234", null, "java:Demo.class"), seen);
    } finally {
      fixture.close();
    }
  }
}
