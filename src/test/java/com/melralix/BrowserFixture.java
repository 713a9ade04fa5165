package com.melralix;

import com.melralix.swing.BrowserFactory;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.event.BrowserAdapter;
import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.NetworkEvent;
import com.melralix.swing.event.NetworkListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * What the browser tests share: a BrowserFactory.spawnMozilla() browser shown in a JFrame as a program uses it, pages
 * written to a folder, and loads waited for. Public only for server.PluginTagTest, which must live in another package.
 */
public final class BrowserFixture {
  public final IMozillaBrowserCanvas browser;
  public final JFrame frame;

  /** Spawns a browser and shows it in a frame of the given size. */
  public BrowserFixture(int width, int height) throws Exception {
    // One-element arrays carry the results out of the lambda, which can capture only effectively
    // final locals.
    IMozillaBrowserCanvas[] b = new IMozillaBrowserCanvas[1];
    JFrame[] f = new JFrame[1];
    // The browser and frame are built on the event dispatch thread. invokeAndWait returns only
    // after both exist, so the final fields below are set.
    SwingUtilities.invokeAndWait(() -> {
      b[0] = BrowserFactory.spawnMozilla();
      f[0] = new JFrame();
      f[0].add(b[0].getComponent());
      f[0].setSize(width, height);
      f[0].setVisible(true);
    });
    browser = b[0];
    frame = f[0];
  }

  /** Destroys the browser and disposes of its frame. */
  public void close() throws Exception {
    // The browser is destroyed on the calling thread; only the frame dispose runs on the event
    // dispatch thread.
    BrowserFactory.destroyBrowser(browser);
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  /** Writes an html page with the title (no head if null) and body into dir; answers its URL. */
  public static String page(File dir, String name, String title, String body) throws IOException {
    File f = new File(dir, name);
    // For example, title "Page" and body "x" give
    // <html><head><title>Page</title></head><body>x</body></html>.
    String head = title == null ? "" : "<head><title>" + title + "</title></head>";
    Files.write(f.toPath(), ("<html>" + head + "<body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    return f.toURI().toString();
  }

  /** Something a test does that may throw. */
  public interface Action { void run() throws Exception; }

  /**
   * Loads url; true when the document completes, false when the load is cancelled (a network error comes just before
   * that; waiting for the cancel keeps it from ending the next load) or has no end in 20 s.
   */
  public static boolean load(IBrowserCanvas browser, String url) throws Exception {
    return loads(browser, () -> browser.loadURL(url));
  }

  /** Does start and waits for the load it begins, as {@link #load(IBrowserCanvas, String)} does. */
  public static boolean loads(IBrowserCanvas browser, Action start) throws Exception {
    // Either a completed document or a cancelled navigation releases the latch, and ok tells which
    // one came.
    CountDownLatch done = new CountDownLatch(1);
    AtomicBoolean ok = new AtomicBoolean();
    NetworkAdapter l = new NetworkAdapter() {
      public void onDocumentComplete(NetworkEvent e) { ok.set(true); done.countDown(); }
    };
    BrowserAdapter cancelled = new BrowserAdapter() {
      public void onNavigationCancelled(BrowserEvent e) { done.countDown(); }
    };
    // Listeners are added before start runs, so a load that ends at once is not missed. The
    // finally removes them even after a timeout or an exception.
    browser.addNetworkListener(l);
    browser.addBrowserListener(cancelled);
    try {
      start.run();
      // On a timeout await returns false and ok is not read. A cancel gives false because ok is
      // still unset.
      return done.await(20, TimeUnit.SECONDS) && ok.get();
    } finally {
      browser.removeNetworkListener(l);
      browser.removeBrowserListener(cancelled);
    }
  }

  /** A NetworkListener that does nothing; tests override what they watch. */
  public static class NetworkAdapter implements NetworkListener {
    public void onDocumentComplete(NetworkEvent e) {}
    public void onDocumentLoad(NetworkEvent e) {}
    public void onHTTPInterceptHeaders(NetworkEvent e) {}
    public void onHTTPResponse(NetworkEvent e) {}
    public void onNetworkError(NetworkEvent e) {}
    public void onNetworkStatus(NetworkEvent e) {}
    public void onProgressChange(NetworkEvent e) {}
  }
}
