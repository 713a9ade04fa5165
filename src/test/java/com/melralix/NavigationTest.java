package com.melralix;

import static org.junit.Assert.*;

import com.melralix.event.dispatch.ListenerList;
import com.melralix.swing.BrowserFactory;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.IHistory;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.event.*;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Navigation jobs through BrowserFactory.spawnMozilla() on the engine stand-in. */
public class NavigationTest {
  /**
   * Gives each test a fresh folder for its pages, icons and jars. The rule removes it after the
   * test, so file URLs never carry over between tests.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Built anew in every setUp and closed in tearDown, so each test gets its own browser and frame.
   */
  private BrowserFixture fixture;
  private IMozillaBrowserCanvas browser;
  /**
   * JUnit makes a new test instance per test, so this recorder starts with no events and an empty
   * end queue.
   */
  private final Recorder rec = new Recorder();
  /**
   * Null unless the test starts a server. serve assigns it, so a test calling serve twice would
   * leave only the last server for tearDown to stop.
   */
  private HttpServer server;

  /** Records the browser and network events in the order they come; a load ends with complete or cancelled. */
  static class Recorder extends BrowserAdapter implements NetworkListener, WindowListener {
    /**
     * Synchronized because the callbacks fill it while the test thread reads it; the exact-order
     * assertions depend on the add order.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Gets one entry per finished load, and end() takes them in order. A test must drain every
     * load it starts, or a later end() would return the stale result of an earlier load.
     */
    final BlockingQueue<String> ends = new LinkedBlockingQueue<>();
    /**
     * Holds the event of every opened window, so a test can wait for a popup with a timeout.
     */
    final BlockingQueue<WindowEvent> windows = new LinkedBlockingQueue<>();
    public void onBeforeNavigate(BrowserEvent e) { events.add("before " + e.getURL()); }
    public void onLoadIntercept(BrowserEvent e) { events.add("intercept " + e.getURL()); }
    public void onNavigationCancelled(BrowserEvent e) { events.add("cancelled"); ends.add("cancelled"); }
    public void onURLChange(BrowserEvent e) { events.add("url " + e.getURL()); }
    public void onTitleChange(BrowserEvent e) { events.add("title " + e.getTitle()); }
    /**
     * Records only the icon's width, so a 16 by 16 icon shows up as "favicon 16".
     */
    public void onFavicon(BrowserEvent e) { events.add("favicon " + e.getFavicon().getWidth()); }
    public void onDocumentLoad(NetworkEvent e) { events.add("load"); }
    /**
     * Written as "current/max", for example "progress 0/100" when a load starts and "progress
     * 100/100" when it finishes.
     */
    public void onProgressChange(NetworkEvent e) { events.add("progress " + e.getCurrentProgress() + "/" + e.getMaximumProgress()); }
    public void onHTTPResponse(NetworkEvent e) { events.add("response " + e.getStatus()); }
    public void onNetworkError(NetworkEvent e) { events.add("error " + e.getFailure()); }
    /**
     * Left out of the events list on purpose, so the exact event lists in the tests don't have to
     * account for status or header callbacks.
     */
    public void onNetworkStatus(NetworkEvent e) { }
    public void onHTTPInterceptHeaders(NetworkEvent e) { }
    public void onDocumentComplete(NetworkEvent e) { events.add("complete"); ends.add("complete"); }
    /**
     * The recorder of the most recent popup. Each new window replaces it, so a test must read it
     * before a further popup opens.
     */
    Recorder popup;
    /** Listens to the popup at once, before its load events come. */
    public void onNewWindow(WindowEvent e) {
      popup = new Recorder();
      e.getPopupBrowser().addBrowserListener(popup);
      e.getPopupBrowser().addNetworkListener(popup);
      // Queued only after the popup's listeners are in place, so a test that takes this event
      // finds popup already set and listening.
      windows.add(e);
    }
    public void onWindowDestroy(WindowEvent e) { }
    public void onWindowResize(WindowEvent e) { }

    /** Waits for the end of the next load: "complete" or "cancelled". */
    String end() throws InterruptedException {
      // Waits at most ten seconds, then reports the events heard so far in the failure message.
      String end = ends.poll(10, TimeUnit.SECONDS);
      assertNotNull("the load did not end; events: " + events, end);
      return end;
    }
  }

  @Before
  public void setUp() throws Exception {
    fixture = new BrowserFixture(400, 300);
    browser = fixture.browser;
    // Attached before any load, so the first event of a test's first load is recorded.
    browser.addBrowserListener(rec);
    browser.addNetworkListener(rec);
    browser.addWindowListener(rec);
  }

  @After
  public void tearDown() throws Exception {
    // Stops the server at once with no grace period; tests that start no server leave the field
    // null.
    if (server != null) server.stop(0);
    fixture.close();
  }

  /**
   * Writes the page into this test's temporary folder and answers its URL, which the tests compare
   * with getURL() and with the recorded event strings.
   */
  private String page(String name, String title, String body) throws Exception {
    return BrowserFixture.page(tmp.getRoot(), name, title, body);
  }

  /**
   * Fails the test when the load is cancelled rather than completed, and also when it doesn't end
   * within end()'s timeout.
   */
  private void load(String url) throws Exception {
    browser.loadURL(url);
    assertEquals("complete", rec.end());
  }

  /** A local http server; each path answers with the bytes the map gives, counting requests per path. */
  private String serve(Map<String, byte[]> files, Map<String, AtomicInteger> hits) throws Exception {
    // Port 0 lets the system pick a free port, which the returned base URL then carries.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      String path = x.getRequestURI().getPath();
      // Counts the request before the lookup, so a path that answers 404 is counted too, and a
      // path never requested has no entry at all.
      hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
      byte[] body = files.getOrDefault(path, new byte[0]);
      // A path missing from the map gets 404 with no body. Length -1 tells HttpServer to send no
      // body, and an empty known file also takes that branch but keeps status 200.
      x.sendResponseHeaders(files.containsKey(path) ? 200 : 404, body.length == 0 ? -1 : body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    // No trailing slash; callers append paths that begin with "/".
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @Test
  public void loadUrlFiresTheLoadEventsInOrderAndAnswersTitleAndUrl() throws Exception {
    // A 16 by 16 icon, so the favicon event of this load records "favicon 16".
    ImageIO.write(red(16), "png", tmp.newFile("icon.png"));
    String url = page("a.html", "First page", "<link rel=\"icon\" href=\"icon.png\">Hello");
    load(url);
    // The exact order: before and intercept precede the load start, and the title and favicon
    // events fall between the two progress events.
    assertEquals(Arrays.asList("before " + url, "intercept " + url, "load", "progress 0/100", "url " + url,
        "title First page", "progress 100/100", "favicon 16", "complete"), rec.events);
    assertEquals("First page", browser.getTitle());
    assertEquals(url, browser.getURL());
  }

  @Test
  public void everyListenerHearsTheEventWhileTheDispatchDepthIsSet() throws Exception {
    Recorder second = new Recorder();
    browser.addNetworkListener(second);
    // A static field shared by every test in the JVM, so the finally block sets it back to 0 for
    // the tests that follow.
    ListenerList.dispatchDepth = 1;
    try {
      load(page("a.html", "A", "text"));
      // The second recorder is only a network listener, yet it must still receive the complete
      // event while the depth is 1.
      assertEquals("complete", second.end());
    } finally {
      ListenerList.dispatchDepth = 0;
    }
  }

  @Test
  public void aPageInsideAJarLoads() throws Exception {
    File jar = tmp.newFile("pages.jar");
    // A jar with a single entry at doc/index.html that holds only a title.
    try (java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(new java.io.FileOutputStream(jar))) {
      out.putNextEntry(new java.util.jar.JarEntry("doc/index.html"));
      out.write("<title>In a jar</title>".getBytes(StandardCharsets.UTF_8));
    }
    // The jar: scheme wraps the file URI of the archive, and "!/" separates it from the entry path
    // inside.
    String url = "jar:" + jar.toURI() + "!/doc/index.html";
    load(url);
    assertEquals("In a jar", browser.getTitle());
    assertEquals(url, browser.getURL());
  }

  @Test
  public void loadHtmlTakesTheTextAndTheBaseUrl() throws Exception {
    // With no real request, getURL() afterwards answers the given base URL.
    browser.loadHTML("<title>From memory</title><p>text</p>", "http://localhost/base/");
    assertEquals("complete", rec.end());
    assertEquals("From memory", browser.getTitle());
    assertEquals("http://localhost/base/", browser.getURL());
  }

  @Test
  public void loadHtmlFromAStreamReadsItToTheEnd() throws Exception {
    // The title is split across two streams, so it comes out whole only if the browser reads past
    // the first stream's end.
    byte[] first = "<title>Read to the".getBytes(StandardCharsets.UTF_8), rest = " end</title>".getBytes(StandardCharsets.UTF_8);
    browser.loadHTML(new SequenceInputStream(new ByteArrayInputStream(first), new ByteArrayInputStream(rest)), "http://localhost/");
    assertEquals("complete", rec.end());
    assertEquals("Read to the end", browser.getTitle());
  }

  @Test
  public void postSendsTheBodyAndHeadersAndReportsTheResponse() throws Exception {
    // Filled on the server's handler thread; the test reads it only after the load has completed.
    String[] seen = new String[3];
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/form", x -> {
      seen[0] = x.getRequestMethod();
      seen[1] = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      seen[2] = x.getRequestHeaders().getFirst("X-Test");
      byte[] body = ("<title>" + seen[1] + "</title>").getBytes(StandardCharsets.UTF_8);
      x.sendResponseHeaders(201, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
    // Sends a body and one header line ending in CRLF. The handler echoes the body as the page
    // title and answers 201.
    browser.loadURL(0, url, "a=1&b=2".getBytes(StandardCharsets.UTF_8), "", "X-Test: yes\r\n");
    assertEquals("complete", rec.end());
    assertArrayEquals(new String[] {"POST", "a=1&b=2", "yes"}, seen);
    // The response event must come after the load started, marked by "progress 0/100", and before
    // the URL change.
    assertTrue(rec.events.toString(), rec.events.indexOf("response 201") > rec.events.indexOf("progress 0/100"));
    assertTrue(rec.events.indexOf("response 201") < rec.events.indexOf("url " + url));
    assertEquals("a=1&b=2", browser.getTitle());
  }

  @Test
  public void historyGoesBackAndForwardAndDropsTheForwardEntriesOnANewLoad() throws Exception {
    // Three pages, so going back and forth has an entry on each side of the middle one.
    String a = page("a.html", "A", ""), b = page("b.html", "B", ""), c = page("c.html", "C", "");
    load(a);
    load(b);
    load(c);
    IHistory history = browser.getHistory();
    // A second getHistory() call yields another history object. Holding it only weakly lets the
    // test check that it can be collected, running up to 100 collections 10 ms apart.
    java.lang.ref.WeakReference<IHistory> other = new java.lang.ref.WeakReference<>(browser.getHistory());
    for (int i = 0; other.get() != null && i < 100; i++) { System.gc(); Thread.sleep(10); }
    System.runFinalization(); // the other history, collected, releases its handle
    // Collection must succeed before the checks below go on using the first history object.
    assertNull(other.get());
    // Three loads give three entries, and the index is zero-based, so 2 is the last one, C.
    assertEquals(3, history.getCount());
    assertEquals(2, history.getIndex());
    assertTrue(browser.canGoBack());
    assertFalse(browser.canGoForward());
    browser.goBack();
    assertEquals("complete", rec.end());
    assertEquals("B", browser.getTitle());
    assertEquals(b, browser.getURL());
    assertTrue(browser.canGoForward());
    browser.goForward();
    assertEquals("complete", rec.end());
    assertEquals("C", browser.getTitle());
    // Each goBack starts a load whose end is drained here, so the next end() call matches the next
    // load.
    browser.goBack();
    rec.end();
    browser.goBack();
    rec.end();
    assertEquals("A", browser.getTitle());
    assertFalse(browser.canGoBack());
    // Loading from A, with B and C ahead, drops both forward entries and appends C, giving count 2
    // and index 1.
    load(c);
    assertEquals(2, history.getCount());
    assertEquals(1, history.getIndex());
    assertEquals(c, history.getPageAtIndex(1, false).toString());
    assertFalse(browser.canGoForward());
  }

  @Test
  public void reloadReadsThePageAgainWithoutANewHistoryEntry() throws Exception {
    String a = page("a.html", "Old", "");
    load(a);
    // Rewrites the same file with a new title, so "New" shows only if reload reads the file again.
    page("a.html", "New", "");
    browser.reload(0);
    assertEquals("complete", rec.end());
    assertEquals("New", browser.getTitle());
    // Still one entry: the reload replaced nothing in the history.
    assertEquals(1, browser.getHistory().getCount());
  }

  @Test
  public void listenersMayAskTheBrowserWhileItLoads() throws Exception {
    load(page("a.html", "A", ""));
    List<String> asked = Collections.synchronizedList(new ArrayList<>());
    // Queries the browser from inside its callbacks. "before A" shows the old title is still
    // current before navigating, and "intercept false" shows history still has only A.
    browser.addBrowserListener(new Recorder() {
      public void onBeforeNavigate(BrowserEvent e) { asked.add("before " + browser.getTitle()); }
      public void onLoadIntercept(BrowserEvent e) { asked.add("intercept " + browser.canGoBack()); }
      public void onTitleChange(BrowserEvent e) { asked.add("title " + browser.getTitle()); }
    });
    load(page("b.html", "B", ""));
    assertEquals(Arrays.asList("before A", "intercept false", "title B"), asked);
  }

  @Test
  public void afterAFailedAlertAndAThrowingListenerTheNextLoadsComplete() throws Exception {
    load(page("a.html", "A", ""));
    browser.executeScript("alert('x')"); // no PromptListener: the default dialog stops on its hidden layout name
    load(page("b.html", "After the alert", ""));
    // Stays attached for loads c and d, so two loads must complete despite a listener that throws
    // on every intercept.
    browser.addBrowserListener(new BrowserAdapter() {
      public void onLoadIntercept(BrowserEvent e) { throw new IllegalStateException("the listener fails"); }
    });
    load(page("c.html", "After the listener", ""));
    load(page("d.html", "D", ""));
    // containsAll rather than an exact list, because the recorder also holds the other events of
    // all four loads.
    assertTrue(rec.events.toString(),
        rec.events.containsAll(Arrays.asList("title After the alert", "title After the listener", "title D")));
  }

  @Test
  public void aBlockedUrlIsCancelledAfterTheIntercept() throws Exception {
    String url = page("a.html", "Blocked", "");
    // Blocks the exact URL that is loaded next.
    browser.addBlockedURL(url);
    browser.loadURL(url);
    assertEquals("cancelled", rec.end());
    // Nothing after the cancel: no load, url, title or complete events follow the intercept.
    assertEquals(Arrays.asList("before " + url, "intercept " + url, "cancelled"), rec.events);
    // The blocked load leaves the title empty and adds no history entry to go back to.
    assertEquals("", browser.getTitle());
    assertFalse(browser.canGoBack());
  }

  @Test
  public void aMissingFileGivesANetworkErrorAndNoPage() throws Exception {
    // A file URI in the temporary folder for a file that is never created.
    String url = new File(tmp.getRoot(), "missing.html").toURI().toString();
    browser.loadURL(url);
    assertEquals("cancelled", rec.end());
    assertTrue(rec.events.toString(), rec.events.contains("error " + NetworkEvent.FAILED_CONNECT));
    // The failed load never changes the URL and leaves the history with no first entry.
    assertFalse(rec.events.contains("url " + url));
    assertNull(browser.getHistory().getPageAtIndex(0, false));
  }

  @Test
  public void stopLoadCancelsAPageStillBeingRead() throws Exception {
    // Holds the handler until the test releases it, so the page is still being read when stopLoad
    // runs.
    CountDownLatch release = new CountDownLatch(1);
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/slow", x -> {
      // An interrupt is ignored, and the handler waits at most ten seconds before answering
      // anyway.
      try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
      byte[] body = "<title>Slow</title>".getBytes(StandardCharsets.UTF_8);
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    CountDownLatch loading = new CountDownLatch(1);
    // The document-load event marks that the request is under way, which is the earliest point at
    // which stopping it is meaningful.
    browser.addNetworkListener(new Recorder() { public void onDocumentLoad(NetworkEvent e) { loading.countDown(); } });
    browser.loadURL("http://127.0.0.1:" + server.getAddress().getPort() + "/slow");
    assertTrue(loading.await(10, TimeUnit.SECONDS));
    browser.stopLoad();
    assertEquals("cancelled", rec.end());
    assertTrue(rec.events.toString(), rec.events.contains("error " + NetworkEvent.FAILED_USER_CANCEL));
    // Lets the server answer only after the cancel, so its late response reaches a load that has
    // already ended.
    release.countDown();
    // No second end within 300 ms, so the late answer neither completes nor cancels anything.
    assertNull(rec.ends.poll(300, TimeUnit.MILLISECONDS));
    assertEquals("", browser.getTitle()); // asked once the events are over: during one, a query may answer null
    assertFalse(rec.events.toString(), rec.events.contains("title Slow"));
  }

  /** A red square of the given size. */
  private static BufferedImage red(int size) {
    // TYPE_INT_RGB makes getRGB return exactly Color.RED.getRGB() for every pixel, which redPixels
    // counts on.
    BufferedImage red = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = red.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, size, size);
    g.dispose();
    return red;
  }

  /** How many pixels of the page as drawn are red. */
  private int redPixels() {
    BufferedImage page = browser.saveToBufferedImage(false, false);
    int n = 0;
    for (int x = 0; x < page.getWidth(); x++)
      for (int y = 0; y < page.getHeight(); y++) if (page.getRGB(x, y) == Color.RED.getRGB()) n++;
    return n;
  }

  @Test
  public void withImagesOffThePageImagesAreNeitherReadNorPainted() throws Exception {
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    // Encoded as PNG in memory and served under /pic.png.
    ImageIO.write(red(30), "png", png);
    Map<String, byte[]> files = new HashMap<>();
    files.put("/page.html", "<title>Pics</title><img src=\"/pic.png\">".getBytes(StandardCharsets.UTF_8));
    files.put("/pic.png", png.toByteArray());
    Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    String base = serve(files, hits);
    // Switched off before the load, so the page's image must never be requested.
    browser.enableImageLoading(false);
    load(base + "/page.html");
    // No entry in hits means the server never saw a request for the image.
    assertNull(hits.get("/pic.png"));
    assertEquals(0, redPixels());
    browser.enableImageLoading(true);
    // The reload after switching images back on must fetch the image and paint all 900 of its red
    // pixels.
    browser.reload(0);
    assertEquals("complete", rec.end());
    assertNotNull(hits.get("/pic.png"));
    assertEquals(30 * 30, redPixels());
  }

  @Test
  public void saveToFileWritesThePageAndItsFiles() throws Exception {
    // A 3 by 3 image, left all black, stored beside the page so the page can refer to it by a
    // relative name.
    BufferedImage img = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);
    ImageIO.write(img, "png", new File(tmp.getRoot(), "pic.png"));
    load(page("a.html", "Saved page", "<img src=\"pic.png\">"));
    File out = new File(tmp.newFolder("out"), "copy.html");
    browser.saveToFile(out.getPath());
    browser.getTitle(); // runs after the save on the engine
    String html = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(html, html.contains("Saved page"));
    // The saved page points at its image in a folder named after the saved file without extension,
    // "copy" here, and the copied bytes equal the original's.
    assertTrue(html, html.contains("src=\"copy/pic.png\""));
    assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "pic.png").toPath()),
        Files.readAllBytes(new File(out.getParentFile(), "copy/pic.png").toPath()));
  }

  @Test
  public void makeImageUrlServesTheImageToThePage() throws Exception {
    // Registers the image and returns an id that a page can use after the javaimage: scheme.
    String id = browser.makeImageUrl(red(40));
    // An empty base URL, since the page's only reference is the javaimage URL.
    browser.loadHTML("<title>Made</title><img src=\"javaimage:" + id + "\">", "");
    assertEquals("complete", rec.end());
    // 40 by 40 gives 1600 red pixels when the image is drawn unscaled.
    assertEquals(40 * 40, redPixels());
  }

  /** Clicks the opener's one link (a target=_blank link to b.html). */
  private void clickTheLink() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // Point 20,16 lies on the opener's link text, near the top left of the page; the events go
      // to the deepest component there, which gets the mouse input.
      java.awt.Component w = SwingUtilities.getDeepestComponentAt(browser.getComponent(), 20, 16);
      // Press, release, then click with the first button, in the order AWT itself delivers them.
      for (int id : new int[] {java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED})
        w.dispatchEvent(new java.awt.event.MouseEvent(w, id, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 20, 16, 1, false, java.awt.event.MouseEvent.BUTTON1));
    });
  }

  @Test
  public void popupsOpenWhenAllowedAsWholeBrowsersAndAreBlockedOtherwise() throws Exception {
    Map<String, byte[]> files = new HashMap<>();
    Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    // The link text is long so that point 20,16 falls inside it.
    files.put("/a.html", "<title>Opener</title><a href=\"b.html\" target=\"_blank\">a link to the popup page, long enough to click</a>".getBytes(StandardCharsets.UTF_8));
    files.put("/b.html", "<title>Popup page</title>".getBytes(StandardCharsets.UTF_8));
    files.put("/c.html", "<title>Popup of the popup</title>".getBytes(StandardCharsets.UTF_8));
    // The page at d is a local file, not served, and is used later as a blocked URL in the popup.
    String base = serve(files, hits), b = base + "/b.html", c = base + "/c.html", d = page("d.html", "Blocked", "");
    load(base + "/a.html");
    // With popups off, both the link click and the script's window.open must be stopped.
    browser.allowPopups(false);
    clickTheLink();
    browser.executeScript("window.open('c.html')");
    // Two seconds with no window event counts as no popup announced.
    assertNull("a blocked popup is announced", rec.windows.poll(2, TimeUnit.SECONDS));
    // Only the opener was requested, so neither b.html nor c.html was ever fetched. The text is
    // the failure message.
    assertEquals("a blocked popup's page is requested", Collections.singleton("/a.html"), hits.keySet());

    browser.allowPopups(true);
    clickTheLink();
    WindowEvent opened = rec.windows.poll(10, TimeUnit.SECONDS);
    assertNotNull(opened);
    IBrowserCanvas popup = opened.getPopupBrowser();
    // onNewWindow sets rec.popup before queueing the window event, so the popup's recorder is
    // ready here.
    assertEquals("complete", rec.popup.end());
    assertEquals("Popup page", popup.getTitle());
    assertEquals(b, popup.getURL());
    // Opening the popup leaves the opener's page as it was.
    assertEquals("Opener", browser.getTitle());
    assertFalse(popup.canGoBack());

    // The popup's own recorder also becomes its window listener, so the popup's popup ends up in
    // second.popup.
    Recorder second = rec.popup;
    popup.addWindowListener(second);
    popup.executeScript("window.open('c.html')");
    IBrowserCanvas popupOfPopup = second.windows.poll(10, TimeUnit.SECONDS).getPopupBrowser();
    assertEquals("complete", second.popup.end());
    assertEquals("Popup of the popup", popupOfPopup.getTitle());
    assertEquals(c, popupOfPopup.getURL());

    // A blocked load in the popup is cancelled and keeps the page already shown there.
    popup.addBlockedURL(d);
    popup.loadURL(d);
    assertEquals("cancelled", second.end());
    assertEquals("Popup page", popup.getTitle());

    // Destroys the newest browser first. shutdownMozilla answers true only once none of the three
    // remains.
    BrowserFactory.destroyBrowser(popupOfPopup);
    BrowserFactory.destroyBrowser(popup);
    BrowserFactory.destroyBrowser(browser);
    assertTrue(BrowserFactory.shutdownMozilla());
    Thread.sleep(100); // the ended engine's task thread leaves within its 10 ms wait; a browser spawned before would keep it
  }

  @Test
  public void theTopWindowFillsTheBrowserAndFollowsItsSize() throws Exception {
    // The canvas is a container whose only child, once the layout settles, is the page's window.
    java.awt.Container canvas = (java.awt.Container) browser.getComponent();
    java.awt.Rectangle[] seen = new java.awt.Rectangle[2]; // the canvas's bounds, its one window's bounds
    // Retries every 20 ms for at most ten seconds, since resizing and layout end asynchronously.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      SwingUtilities.invokeAndWait(() -> {
        if (fixture.frame.getWidth() != 520) { // again if the window system answers the first show's size late
          fixture.frame.setSize(520, 410);
          fixture.frame.validate();
        }
        seen[0] = new java.awt.Rectangle(0, 0, canvas.getWidth(), canvas.getHeight());
        // Null unless the canvas has exactly one child, so an unexpected child count fails the
        // equality below.
        seen[1] = canvas.getComponentCount() == 1 ? canvas.getComponent(0).getBounds() : null;
      });
      // Ends the wait when the child's bounds equal the whole canvas and the width exceeds the
      // fixture's initial 400.
      if (seen[0].equals(seen[1]) && seen[0].width > 400) break;
    }
    assertEquals(seen[0], seen[1]);
    assertTrue(seen[0].width > 400);
  }

  @Test
  public void aLicenceKeyIsRefusedAndTheStatusDialogIsBuiltToSaySo() throws Exception {
    // Windows that already existed are excluded, so only a dialog opened by the call below counts.
    Set<java.awt.Window> before = new HashSet<>(Arrays.asList(java.awt.Window.getWindows()));
    BrowserFactory.setLicenseData("someone", "any-key-at-all");
    javax.swing.JDialog status = null;
    // Polls every 20 ms for up to ten seconds for a new modal JDialog.
    for (long end = System.currentTimeMillis() + 10000; status == null && System.currentTimeMillis() < end; Thread.sleep(20))
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).isModal() && !before.contains(w)) status = (javax.swing.JDialog) w;
    assertNotNull("no status dialog", status);
  }

  @Test
  public void destroyRemovesTheBrowserFromItsContainer() throws Exception {
    load(page("a.html", "A", ""));
    java.awt.Component c = browser.getComponent();
    assertFalse("the engine shuts down only when no browser lives", BrowserFactory.shutdownMozilla());
    BrowserFactory.destroyBrowser(browser);
    // Two round trips through the event queue let work that destroyBrowser posted, and any work
    // that posts in turn, run before the checks.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    // The component is detached from its parent and left with no children.
    assertNull(c.getParent());
    assertEquals(0, ((java.awt.Container) c).getComponentCount());
  }
}
