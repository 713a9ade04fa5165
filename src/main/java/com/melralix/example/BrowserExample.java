/*
 * Every window is built through open, which ties an address field and three sets of event printers
 * to one browser. main opens the first window on the Swing event thread and starts loading the
 * start page. Each new window the browser asks for gets its own frame through the same method.
 * Closing a new window only disposes its frame, while closing the first window ends the program.
 */
package com.melralix.example;

import com.melralix.swing.BrowserFactory;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.BrowserListener;
import com.melralix.swing.event.NetworkEvent;
import com.melralix.swing.event.NetworkListener;
import com.melralix.swing.event.WindowEvent;
import com.melralix.swing.event.WindowListener;
import java.awt.BorderLayout;
import java.io.File;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A small program that starts the library: a browser in a window with an address field. It loads the URL or file
 * given as its argument and prints the browser and network events it receives.
 * <p>
 * Usage: {@code BrowserExample [url-or-file]}
 */
public final class BrowserExample {
  private BrowserExample() {}

  public static void main(String[] args) throws Exception {
    // With no argument the start page is about:blank. Otherwise an argument such as "index.html"
    // becomes a file URI resolved against the working directory.
    String start = args.length > 0 ? toUrl(args[0]) : "about:blank";
    // invokeAndWait runs the whole setup on the event thread and returns only after loadURL has
    // been called. The throws clause covers its interruption and invocation failures.
    SwingUtilities.invokeAndWait(() -> open("Browser example", BrowserFactory.spawnMozilla(), true).loadURL(start));
  }

  /** A URL as it is; anything without a scheme is taken as a file name. */
  static String toUrl(String s) {
    return s.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? s : new File(s).getAbsoluteFile().toURI().toString();
  }

  /** Shows the browser in a frame with an address field, and prints what it tells. */
  static IBrowserCanvas open(String name, IBrowserCanvas browser, boolean main) {
    JFrame frame = new JFrame(name);
    JTextField address = new JTextField();
    // Pressing Enter loads the trimmed text through toUrl, so typed file names work as well as
    // URLs.
    address.addActionListener(e -> browser.loadURL(toUrl(address.getText().trim())));
    browser.addBrowserListener(new BrowserListener() {
      public void onBeforeNavigate(BrowserEvent e) { print("before navigate", e.getURL()); }
      public void onLoadIntercept(BrowserEvent e) { print("load intercept", e.getURL()); }
      public void onNavigationCancelled(BrowserEvent e) { print("navigation cancelled", e.getURL()); }
      // URL changes also rewrite the address field, which keeps it in step with links followed
      // inside the page.
      public void onURLChange(BrowserEvent e) { print("URL", e.getURL()); address.setText(e.getURL()); }
      public void onTitleChange(BrowserEvent e) { print("title", e.getTitle()); frame.setTitle(e.getTitle()); }
      public void onLinkChange(BrowserEvent e) { print("link", e.getLink()); }
      public void onFavicon(BrowserEvent e) { print("favicon", e.getFavicon()); }
    });
    browser.addNetworkListener(new NetworkListener() {
      public void onDocumentLoad(NetworkEvent e) { print("document load", e.getURL()); }
      public void onProgressChange(NetworkEvent e) { print("progress", e.getCurrentProgress() + "/" + e.getMaximumProgress()); }
      public void onNetworkStatus(NetworkEvent e) { print("network status", e.getStatus()); }
      public void onHTTPInterceptHeaders(NetworkEvent e) { print("request headers", e.getURL()); }
      public void onHTTPResponse(NetworkEvent e) { print("HTTP response", e.getStatus() + " " + e.getStatusText() + " " + e.getURL()); }
      public void onNetworkError(NetworkEvent e) { print("network error", e.getFailure()); }
      public void onDocumentComplete(NetworkEvent e) { print("document complete", e.getURL()); }
    });
    browser.addWindowListener(new WindowListener() {
      public void onNewWindow(WindowEvent e) {
        print("new window", e.getWidth() + "x" + e.getHeight());
        // Going through open again gives the popup the same listeners, so popups opened from
        // popups also get frames.
        open("Browser example (new window)", e.getPopupBrowser(), false);
      }
      public void onWindowResize(WindowEvent e) { print("window resize", e.getWidth() + "x" + e.getHeight()); }
      public void onWindowDestroy(WindowEvent e) { print("window destroy", ""); }
    });
    frame.getContentPane().add(address, BorderLayout.NORTH);
    frame.getContentPane().add(browser.getComponent(), BorderLayout.CENTER);
    frame.setDefaultCloseOperation(main ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
    frame.setSize(800, 600);
    frame.setVisible(true);
    return browser;
  }

  private static void print(String event, Object value) {
    // Each event goes to standard output as "name: value"; a null value prints as "null".
    System.out.println(event + ": " + value);
  }
}
