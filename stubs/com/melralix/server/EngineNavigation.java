package com.melralix.server;

import com.melralix.event.dispatch.TextPayloadEvent;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.pointer.SwingWindowPointer;
import com.melralix.server.swing.SwingWindow;
import com.melralix.swing.IHistoryPage;
import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.NetworkEvent;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Element;

/**
 * Part of the engine stand-in for the missing native library: creating and destroying browsers, loading pages into
 * them (read through java.net.URL or given as text, parsed with jsoup into an org.w3c.dom Document), the load events
 * back to the canvas through the project's task classes, session history, new windows, save to file and image urls.
 * Runs on the engine thread (pages are read there through EngineNet.fetch); stopLoad acts from the caller's thread.
 */
final class EngineNavigation {
  private EngineNavigation() {}

  /** URL form under which makeImageUrl serves a caller's image: this prefix and the id the canvas answered. */
  static final String IMAGE_URL = "javaimage:";
  private static final Map<Integer, BufferedImage> madeImages = new ConcurrentHashMap<>();
  /** A refused registration not yet told because no browser was there to show it on (engine thread). */
  private static boolean refusalUntold;

  /** One entry of a browser's session history: what to load again. */
  static final class Entry implements IHistoryPage {
    final String url, html, referrer, headers;
    final byte[] post;
    Entry(String url, String html, byte[] post, String referrer, String headers) {
      this.url = url == null ? "" : url; this.html = html; this.post = post; this.referrer = referrer; this.headers = headers;
    }
    public String toString() { return url; }
  }

  /** A navigation in progress. */
  static final class Load {
    final EngineBrowser b;
    final int serial, historyIndex, flags;
    final Entry entry;
    Load(EngineBrowser b, int serial, Entry entry, int historyIndex, int flags) {
      this.b = b; this.serial = serial; this.entry = entry; this.historyIndex = historyIndex; this.flags = flags;
    }
  }

  /**
   * What was read for a load: the parsed page, its images and its icon (its URL, and the image if it could be read),
   * or a failure code (NetworkEvent.FAILED_*; -1 = refused), or a response to save instead of showing (download).
   */
  static final class Response {
    int failure;
    String url, iconUrl;
    org.jsoup.nodes.Document page;
    final Map<String, BufferedImage> images = new HashMap<>();
    BufferedImage icon;
    EngineNet.Response download;
  }

  // ---------------------------------------------------------------- create / destroy

  /** Creates a browser for the canvas and answers its pointer; its top SwingWindow is attached to the canvas on the EDT. */
  static MozillaPointer spawn(MozillaBrowserCanvas canvas) {
    EngineBrowser b = new EngineBrowser(canvas);
    b.address = EngineBrowser.handle(b);
    attachWindow(b);
    if (refusalUntold) {
      refusalUntold = false;
      ServerStatusDialog.showDialog(false, canvas);
    }
    return new MozillaPointer(b.address);
  }

  private static void attachWindow(EngineBrowser b) {
    b.windowPointer = new SwingWindowPointer(EngineBrowser.handle(b));
    SwingUtilities.invokeLater(() -> {
      SwingWindow w = new SwingWindow(b.windowPointer);
      w.attach(b.canvas, new Rectangle(0, 0, b.width, b.height), 0, null);
      w.setShown(true);
      b.window = w;
    });
  }

  static void setSize(EngineBrowser b, int w, int h) {
    b.width = w;
    b.height = h;
    SwingUtilities.invokeLater(() -> { if (b.window != null) b.window.updateBounds(0, 0, w, h, true); });
  }

  /** Drops the browser: its load stops, its handles go, its top window leaves the canvas. */
  static void destroy(EngineBrowser b) {
    synchronized (b) {
      b.loads.incrementAndGet();
      b.loading = null;
    }
    EngineBrowser.handles.values().removeIf(o -> o == b);
    EnginePlugins.pageClosed(b);
    SwingUtilities.invokeLater(() -> { if (b.window != null) b.window.detach(); });
  }

  /** Ends the engine's work: every browser left is dropped, and the made images with them. */
  static void shutdown() {
    for (EngineBrowser b : EngineBrowser.all()) destroy(b);
    madeImages.clear();
  }

  /** The stand-in counts no key as valid: a pair with a key is refused, and the status dialog says so. */
  static void refuseRegistration(String key) {
    if (key == null || key.isEmpty()) return;
    for (EngineBrowser b : EngineBrowser.all())
      if (b.canvas != null) {
        ServerStatusDialog.showDialog(false, b.canvas);
        return;
      }
    refusalUntold = true;
  }

  // ---------------------------------------------------------------- navigation

  static void loadURL(EngineBrowser b, String url, byte[] post, String referrer, String headers) {
    go(b, new Entry(url, null, post, referrer, headers), -1, 0);
  }

  /** Loads the given HTML text as the page at url (the base URL, or empty). */
  static void loadHTML(EngineBrowser b, String html, String url) {
    go(b, new Entry(url, html == null ? "" : html, null, null, null), -1, 0);
  }

  /** flags: 0x100 bypass the cache, 0x200 bypass the proxy. */
  static void reload(EngineBrowser b, int flags) { goTo(b, b.historyIndex, flags); }
  static void goBack(EngineBrowser b) { goTo(b, b.historyIndex - 1, 0); }
  static void goForward(EngineBrowser b) { goTo(b, b.historyIndex + 1, 0); }
  static boolean canGoBack(EngineBrowser b) { return b.historyIndex > 0; }
  static boolean canGoForward(EngineBrowser b) { return b.historyIndex >= 0 && b.historyIndex < b.pages.size() - 1; }

  private static void goTo(EngineBrowser b, int index, int flags) {
    if (index >= 0 && index < b.pages.size()) go(b, (Entry) b.pages.get(index), index, flags);
  }

  /**
   * Stops the load in progress (from the caller's thread, as the engine thread may be reading the page): network
   * error (user cancel) and navigation cancelled; what the load still reads is dropped.
   */
  static void stop(EngineBrowser b) {
    synchronized (b) {
      if (b.loading == null || b.canvas == null) return;
      b.loads.incrementAndGet();
      b.loading = null;
    }
    fire(b, new NetworkFailureTask(b.canvas, NetworkEvent.FAILED_USER_CANCEL));
  }

  /**
   * Follows a link of the page (e.g. a click): href resolves against the page URL; a target other than the page's
   * own frame opens a new window (NewWindowTask) that loads it, unless the opener blocks popups (allowPopups(false)):
   * then nothing opens and nothing is requested.
   */
  static void openLink(EngineBrowser b, String href, String target) {
    String url = resolve(b.url, href);
    if (target == null || target.isEmpty() || target.equals("_self") || target.equals("_top") || target.equals("_parent"))
      loadURL(b, url, null, b.url, null);
    else if (b.canvas != null && b.canvas.getAllowPopups())
      openWindow(b, url);
  }

  /**
   * A new top-level browser for a link with a target: the popup canvas, made on the EDT as spawnMozilla() makes one
   * (which spawns its browser here), its NewWindowTask, then the load in it.
   */
  static EngineBrowser openWindow(EngineBrowser opener, String url) {
    if (opener.canvas == null) return null;
    MozillaBrowserCanvas[] popup = new MozillaBrowserCanvas[1];
    try {
      NativeMozillaLibrary.runOnEdtAndWait(() -> popup[0] = BrowserFactory.newMozillaCanvas());
    } catch (InterruptedException | ExecutionException e) {
      return null;
    }
    EngineBrowser b = EngineBrowser.of(popup[0]);
    setSize(b, opener.width, opener.height);
    fire(opener, new NewWindowTask(opener.canvas, b.width, b.height, popup[0]));
    loadURL(b, url, null, opener.url, null);
    return b;
  }

  /**
   * The load sequence: before-navigate, load intercept (synchronous; blocked = navigation cancelled),
   * document load, progress; then the page is read and {@link #loaded} goes on.
   */
  private static void go(EngineBrowser b, Entry e, int historyIndex, int flags) {
    MozillaBrowserCanvas c = b.canvas;
    if (c == null || c.isDestroyed()) return;
    Load l;
    synchronized (b) {
      l = new Load(b, b.loads.incrementAndGet(), e, historyIndex, flags);
      b.loading = l;
    }
    CountDownLatch told = new CountDownLatch(1);
    fire(b, new NavigateTask(c, e.url, e.post == null ? null : new String(e.post, StandardCharsets.ISO_8859_1), null, e.headers, true) {
      public void execute() { super.execute(); told.countDown(); }
    });
    pumpUntil(() -> told.getCount() == 0 || c.isDestroyed());
    if (!current(l)) return;
    BrowserEvent event = new BrowserEvent(c);
    event.setURL(e.url);
    boolean[] results = new boolean[2];
    runOnEdt(new BrowserEventTask(HELD, c, results, event));
    if (!current(l)) return;
    if (results[0]) {
      synchronized (b) { b.loading = null; }
      fire(b, new BrowserTask(c) {
        public void execute() { canvas.fireNavigationCancelled(event); }
      });
      return;
    }
    fire(b, new NetworkEventTask(c));
    fire(b, new ProgressTask(c, 0, 100));
    loaded(l, read(l));
  }

  /**
   * The rest of the load sequence once the page is read (the HTTP response event came from EngineNet.fetch): network
   * error, or the page, URL change, title change, progress complete, document complete.
   */
  private static void loaded(Load l, Response r) {
    EngineBrowser b = l.b;
    MozillaBrowserCanvas c = b.canvas;
    synchronized (b) {
      if (!current(l)) return;
      b.loading = null;
    }
    if (r.download != null) {
      saveToDisk(b, r.download);
      return;
    }
    if (r.failure != 0) {
      fire(b, r.failure > 0 ? new NetworkFailureTask(c, r.failure) : new BrowserTask(c) {
        public void execute() {
          BrowserEvent event = new BrowserEvent(canvas);
          event.setURL(r.url);
          canvas.fireNavigationCancelled(event);
        }
      });
      return;
    }
    b.images.putAll(r.images);
    b.images.keySet().retainAll(r.images.keySet());
    b.url = r.url;
    b.referrer = l.entry.referrer == null ? "" : l.entry.referrer;
    b.title = r.page.title();
    b.document = W3CDom.convert(r.page);
    pageLoaded(b);
    remember(b, l);
    fire(b, new SetUrlTask(c, b.url));
    fire(b, new SetTitleTask(c, b.title));
    fire(b, new ProgressTask(c, 100, 100));
    if (r.icon != null) fire(b, new FaviconEventTask(c, r.icon));
    fire(b, new FaviconUrlTask(c, b.url, r.iconUrl));
  }

  /**
   * Called on the engine thread after a new document is in b.document (before URL/title change, progress complete
   * and document complete fire). Other engine parts add their one-line call here.
   */
  static void pageLoaded(EngineBrowser b) {
    EnginePlugins.pageLoaded(b);
    EngineRender.pageLoaded(b);
    EngineDom.pageLoaded(b);
  }

  /** Puts the load into the session history: a new entry after the current one, or a move to a kept entry. */
  private static void remember(EngineBrowser b, Load l) {
    if (l.historyIndex >= 0 && l.historyIndex < b.pages.size() && b.pages.get(l.historyIndex) == l.entry) {
      b.historyIndex = l.historyIndex;
      return;
    }
    while (b.pages.size() > b.historyIndex + 1) b.pages.remove(b.pages.size() - 1);
    b.pages.add(l.entry);
    while (b.pages.size() > Math.max(1, b.historyMaxLength)) b.pages.remove(0);
    b.historyIndex = b.pages.size() - 1;
  }

  private static boolean current(Load l) { return l.b.loads.get() == l.serial && !l.b.canvas.isDestroyed(); }

  /** Hands an event task to its canvas's queue (BrowserFactory.startTask). */
  static void fire(EngineBrowser b, BrowserTask t) { BrowserFactory.startTask(t); }

  /**
   * The queue given to the event tasks the engine runs on the EDT itself, never run: a task's own hand-over runs it on
   * that queue's thread (or, waiting first, waits for an EDT blocked in the engine to let it through, which no EDT does
   * here), and a listener or dialog that threw there would end the queue every canvas of the AppContext shares.
   */
  static final TaskQueueThread HELD = new TaskQueueThread();

  /** For the engine thread: runs an event task made over HELD on the EDT and waits; false if it threw. */
  static boolean runOnEdt(CanvasEventTask t) {
    HELD.tasks.clear();
    try {
      NativeMozillaLibrary.runOnEdtAndWait(t);
      return true;
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
      return false;
    }
  }

  /** For the engine thread: waits for an answer from Swing, running the engine's queued work meanwhile. */
  private static void pumpUntil(BooleanSupplier done) {
    while (!done.getAsBoolean()) {
      TaskQueue.drainPending();
      if (!NativeMozillaLibrary.runQueued()) {
        try { Thread.sleep(2); } catch (InterruptedException e) { return; }
      }
    }
  }

  // ---------------------------------------------------------------- reading

  /** Parses HTML text into a W3C document; relative links resolve against baseUrl. */
  static org.w3c.dom.Document parse(String html, String baseUrl) {
    return W3CDom.convert(Jsoup.parse(html == null ? "" : html, baseUrl == null ? "" : baseUrl));
  }

  /** Reads the page of a load through EngineNet.fetch (or takes the given HTML) and parses it; with images on, its images too. */
  private static Response read(Load l) {
    EngineBrowser b = l.b;
    Entry e = l.entry;
    Response r = new Response();
    r.url = e.url;
    try {
      if (e.html != null) r.page = Jsoup.parse(e.html, e.url);
      else if (e.url.startsWith("about:")) r.page = Jsoup.parse("", e.url);
      else {
        EngineNet.Response got = EngineNet.fetch(b, e.url, e.post, e.referrer, e.headers, l.flags);
        if (got == null) {
          r.failure = -1;
          return r;
        }
        r.url = got.url;
        if (download(got)) {
          r.download = got;
          return r;
        }
        r.page = parsePage(got);
      }
    } catch (UnknownHostException x) {
      r.failure = NetworkEvent.FAILED_DNS;
    } catch (SocketTimeoutException x) {
      r.failure = NetworkEvent.FAILED_TIMEOUT;
    } catch (IOException | RuntimeException x) {
      r.failure = NetworkEvent.FAILED_CONNECT;
    }
    if (r.failure == 0 && b.loadImages)
      for (Element img : r.page.select("img[src]")) {
        String src = img.attr("src"), url = resolve(r.url, src);
        if (src.startsWith(IMAGE_URL) || r.images.containsKey(url) || !current(l)) continue;
        r.images.put(url, fetchImage(l, url, r.url));
      }
    Element icon = r.failure == 0 ? r.page.selectFirst("link[rel~=(?i)icon][href]") : null;
    if (icon != null) {
      r.iconUrl = icon.absUrl("href");
      if (current(l)) r.icon = fetchImage(l, r.iconUrl, r.url);
    }
    return r;
  }

  /** An image for a load read through EngineNet.fetch; null if it cannot be read. */
  private static BufferedImage fetchImage(Load l, String url, String referrer) {
    try {
      EngineNet.Response got = EngineNet.fetch(l.b, url, null, referrer, null, l.flags);
      return got == null ? null : ImageIO.read(new ByteArrayInputStream(got.body));
    } catch (IOException | RuntimeException x) {
      return null; // an image that cannot be read shows nothing
    }
  }

  /** HTML as it comes; an image or plain text is shown in a page of its own. */
  private static org.jsoup.nodes.Document parsePage(EngineNet.Response got) throws IOException {
    String type = got.contentType == null ? "" : got.contentType.toLowerCase(Locale.ROOT);
    if (type.startsWith("image/")) {
      org.jsoup.nodes.Document d = org.jsoup.nodes.Document.createShell(got.url);
      d.body().appendElement("img").attr("src", got.url);
      return d;
    }
    if (type.startsWith("text/plain")) {
      org.jsoup.nodes.Document d = org.jsoup.nodes.Document.createShell(got.url);
      d.body().appendElement("pre").text(got.text());
      return d;
    }
    return Jsoup.parse(new ByteArrayInputStream(got.body), got.charset(), got.url);
  }

  /** A response the engine doesn't show: sent as an attachment, or of a type other than HTML, text or image. */
  private static boolean download(EngineNet.Response got) {
    String type = got.contentType == null ? "" : got.contentType.toLowerCase(Locale.ROOT);
    return disposition(got).toLowerCase(Locale.ROOT).startsWith("attachment")
        || !type.isEmpty() && !type.startsWith("text/") && !type.startsWith("image/") && !type.contains("html");
  }

  /** The response's Content-Disposition header; empty if it has none. */
  private static String disposition(EngineNet.Response got) {
    for (String line : got.responseHeaders.split("\r\n"))
      if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) return line.substring(20).trim();
    return "";
  }

  /**
   * The save-to-disk prompt for a download (PromptEventTask: the prompt listeners, else the file chooser) with the
   * file name it suggests; the body is written to the path answered, nothing when the prompt is cancelled.
   */
  private static void saveToDisk(EngineBrowser b, EngineNet.Response got) {
    String path = got.url.split("[?#]")[0];
    String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1);
    int i = disposition(got).toLowerCase(Locale.ROOT).indexOf("filename=");
    if (i >= 0) name = disposition(got).substring(i + 9).split(";")[0].replace("\"", "").trim();
    TextPayloadEvent e = new TextPayloadEvent(b.canvas, name, got.contentType, got.url);
    boolean[] done = new boolean[1];
    if (!runOnEdt(new PromptEventTask(HELD, b.canvas, done, e, true)) || e.getText() == null || e.getText().isEmpty()) return;
    try (OutputStream out = new FileOutputStream(e.getText())) {
      out.write(got.body);
    } catch (IOException x) {
      // nothing is written where it cannot be
    }
  }

  static String resolve(String base, String href) {
    try { return new URL(new URL(base), href).toString(); } catch (MalformedURLException e) { return href; }
  }

  // ---------------------------------------------------------------- images

  /** Keeps the caller's image for the URL IMAGE_URL + id (canvas.makeImageUrl answers the id). */
  static void makeImageUrl(int id, BufferedImage image) { madeImages.put(id, image); }

  /**
   * The image an img src of the page shows: a made image (IMAGE_URL + id), else read through java.net.URL against
   * the page URL (read once, at load time where possible). Null when images are off or it cannot be read.
   */
  static BufferedImage image(EngineBrowser b, String src) {
    if (!b.loadImages || src == null) return null;
    if (src.startsWith(IMAGE_URL)) return madeImage(src);
    String url = resolve(b.url, src);
    synchronized (b.images) {
      if (b.images.containsKey(url)) return b.images.get(url);
    }
    BufferedImage image = readImage(url);
    b.images.put(url, image);
    return image;
  }

  private static BufferedImage madeImage(String src) {
    try { return madeImages.get(Integer.parseInt(src.substring(IMAGE_URL.length()).trim())); }
    catch (NumberFormatException e) { return null; }
  }

  private static BufferedImage readImage(String url) {
    try (InputStream in = new URL(url).openStream()) { return ImageIO.read(in); }
    catch (IOException | RuntimeException e) { return null; }
  }

  // ---------------------------------------------------------------- save

  /**
   * Writes the page (its current DOM) to file, and the files it uses (images, style sheets, scripts) into dataDir,
   * the page pointing at them there.
   */
  static void saveToFile(EngineBrowser b, String dataDir, String file) {
    org.w3c.dom.Document doc = b.document;
    if (doc == null) return;
    org.w3c.dom.Document copy = (org.w3c.dom.Document) doc.cloneNode(true);
    File dir = new File(dataDir);
    Set<String> names = new HashSet<>();
    for (org.w3c.dom.Element el : EngineDom.elements(copy, "img script link")) {
      String attr = !EngineDom.tag(el).equals("link") ? "src"
          : el.getAttribute("rel").toLowerCase(Locale.ROOT).contains("stylesheet") ? "href" : null;
      if (attr == null || el.getAttribute(attr).isEmpty()) continue;
      String src = el.getAttribute(attr);
      try {
        byte[] data;
        String name;
        if (src.startsWith(IMAGE_URL)) {
          BufferedImage img = madeImage(src);
          if (img == null) continue;
          ByteArrayOutputStream png = new ByteArrayOutputStream();
          ImageIO.write(img, "png", png);
          data = png.toByteArray();
          name = "image" + src.substring(IMAGE_URL.length()).trim() + ".png";
        } else {
          URL url = new URL(resolve(b.url, src));
          try (InputStream in = url.openStream()) { data = in.readAllBytes(); }
          name = new File(url.getPath()).getName();
        }
        if (name.isEmpty()) name = "file";
        String unique = name;
        for (int n = 1; !names.add(unique); n++) unique = n + "_" + name;
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, unique))) { out.write(data); }
        el.setAttribute(attr, dir.getName() + "/" + unique);
      } catch (IOException | RuntimeException e) {
        // a file that cannot be read stays where it was
      }
    }
    try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      w.write(W3CDom.asString(copy, W3CDom.OutputHtml()));
    } catch (IOException e) {
      // nothing is written where it cannot be
    }
  }
}
