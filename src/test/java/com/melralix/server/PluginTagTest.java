package com.melralix.server;

import static org.junit.Assert.*;

import com.melralix.swing.BrowserFactory;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.event.NetworkEvent;
import com.melralix.swing.event.NetworkListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * J51 on the engine stand-in: the plugin service's walk (PluginTagRunnable, as PluginService dispatches it) reports
 * the plugin tags of the page a spawnMozilla() browser shows. In this package because PluginTagCallback is
 * package-private: the probe stands where SetAllStateCallback / SetNamedStateCallback do.
 */
public class PluginTagTest {
  @Test
  public void pluginServiceWalkSeesThePagesPluginTags() throws Exception {
    IMozillaBrowserCanvas[] browser = new IMozillaBrowserCanvas[1];
    JFrame[] frame = new JFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      browser[0] = BrowserFactory.spawnMozilla();
      frame[0] = new JFrame();
      frame[0].getContentPane().add(browser[0].getComponent());
      frame[0].setSize(400, 300);
      frame[0].setVisible(true);
    });
    try {
      CountDownLatch loaded = new CountDownLatch(1);
      browser[0].addNetworkListener(new NetworkListener() {
        public void onDocumentComplete(NetworkEvent e) { loaded.countDown(); }
        public void onDocumentLoad(NetworkEvent e) {}
        public void onHTTPInterceptHeaders(NetworkEvent e) {}
        public void onHTTPResponse(NetworkEvent e) {}
        public void onNetworkError(NetworkEvent e) {}
        public void onNetworkStatus(NetworkEvent e) {}
        public void onProgressChange(NetworkEvent e) {}
      });
      browser[0].loadHTML("<html><body><object classid=\"clsid:1234\" codebase=\"http://example.invalid/x.cab\" "
          + "type=\"application/x-test\"><param name=\"speed\" value=\"3\"></object>"
          + "<embed type=\"application/x-other\" src=\"clip.bin\">"
          + "<applet code=\"Demo.class\" codebase=\"classes\" archive=\"demo.jar\"></applet></body></html>", "http://example.invalid/");
      assertTrue(loaded.await(20, TimeUnit.SECONDS));
      List<String> seen = new CopyOnWriteArrayList<>();
      CountDownLatch walked = new CountDownLatch(1);
      NativeMozillaLibrary.runOnMozillaThread(new PluginTagRunnable(new PluginTagCallback() {
        protected int onPluginTag(PluginTagInfo tag) {
          seen.add(tag.getName());
          return RESULT_DEFAULT;
        }
      }));
      NativeMozillaLibrary.runOnMozillaThread(walked::countDown);
      assertTrue(walked.await(10, TimeUnit.SECONDS));
      assertEquals("object, embed (no class id), applet", java.util.Arrays.asList("clsid:1234", null, "java:Demo.class"), seen);
    } finally {
      SwingUtilities.invokeAndWait(() -> frame[0].dispose());
      BrowserFactory.destroyBrowser(browser[0]);
    }
  }
}
