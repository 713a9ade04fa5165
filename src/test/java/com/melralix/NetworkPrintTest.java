package com.melralix;

import static org.junit.Assert.*;

import com.melralix.swing.BrowserFactory;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.ProxySetting;
import com.melralix.swing.event.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.swing.SwingUtilities;
import org.junit.*;

/**
 * Printing, custom protocols, cookies, cache, preferences, proxy, authentication, request headers, certificates,
 * downloads and the options service on the engine stand-in, through BrowserFactory.spawnMozilla(),
 * with servers the tests start on 127.0.0.1.
 */
public class NetworkPrintTest {
  /**
   * Static and built once per class, so every test works with the same browser and its settings.
   */
  private static BrowserFixture fixture;
  private static IMozillaBrowserCanvas browser;
  /**
   * One temporary folder per class, holding pages, PostScript output and key stores; keyStore
   * reuses any key store file already written here.
   */
  private static File dir;
  /**
   * Every server started by this test, HTTPS ones included, since HttpsServer extends HttpServer;
   * tearDown stops them all.
   */
  private final List<HttpServer> servers = new ArrayList<>();
  /**
   * Only listeners added through listen are removed in tearDown.
   */
  private final List<NetworkListener> networkListeners = new ArrayList<>();

  @BeforeClass
  public static void open() throws Exception {
    dir = Files.createTempDirectory("netprint").toFile();
    fixture = new BrowserFixture(640, 480);
    browser = fixture.browser;
  }

  @AfterClass
  public static void close() throws Exception {
    fixture.close();
  }

  /**
   * The browser is shared, so this puts back the proxy and cookie state that tests change and
   * empties the cookie store.
   */
  @After
  public void tearDown() {
    for (HttpServer s : servers) s.stop(0);
    for (NetworkListener l : networkListeners) browser.removeNetworkListener(l);
    browser.disableProxy();
    browser.setProxyBypasses("");
    browser.enableCookies();
    browser.deleteCookies();
  }

  private void listen(NetworkListener l) {
    networkListeners.add(l);
    browser.addNetworkListener(l);
  }

  /**
   * Passes on BrowserFixture.load's result, which the tests treat as true for a completed load and
   * false for a failed one.
   */
  private static boolean load(String url) throws Exception {
    return BrowserFixture.load(browser, url);
  }

  /** An HTTP server on 127.0.0.1 with one handler for every path. */
  private String serve(HttpHandler h) throws IOException {
    // Port 0 picks a free port, and the returned base URL carries it.
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", h);
    s.start();
    servers.add(s);
    return "http://127.0.0.1:" + s.getAddress().getPort();
  }

  private static void reply(HttpExchange x, int code, String title) throws IOException {
    // The title appears both in the head and as body text, so the page has visible content and
    // getTitle() returns it.
    byte[] b = ("<html><head><title>" + title + "</title></head><body><p>" + title + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    x.sendResponseHeaders(code, b.length);
    x.getResponseBody().write(b);
    x.close();
  }

  /**
   * A missing header becomes "", so handlers can compare with equals and put it into titles
   * without a null.
   */
  private static String header(HttpExchange x, String name) {
    String v = x.getRequestHeaders().getFirst(name);
    return v == null ? "" : v;
  }

  // ---------------------------------------------------------------- print and preview

  /** A page of n paragraphs, written to the temp folder. */
  private static String page(String title, int n) throws IOException {
    StringBuilder s = new StringBuilder();
    for (int i = 1; i <= n; i++) s.append("<p>Line ").append(i).append("</p>");
    return BrowserFixture.page(dir, title + ".html", title, s.toString());
  }

  /** A printer job that prints to a PostScript stream. */
  private static PrinterJob postScript(java.io.OutputStream os) throws Exception {
    // Looks up services that print Printable output as PostScript; f[0] is the first one found.
    StreamPrintServiceFactory[] f = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
        DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintService(f[0].getPrintService(os));
    return job;
  }

  /** Prints the current page silently to a PostScript file; answers the file's text once the job ended. */
  private static String printToFile(String name) throws Exception {
    File out = new File(dir, name + ".ps");
    try (FileOutputStream os = new FileOutputStream(out)) {
      PrinterJob job = postScript(os);
      browser.print(IBrowserCanvas.PRINT_SILENT, job);
      long end = System.currentTimeMillis() + 20000;
      String text = "";
      // Waits at most 20 s and returns whatever was read by then, which may lack "%%EOF".
      while (!text.contains("%%EOF") && System.currentTimeMillis() < end) { // the job gives no event: watch its output
        Thread.sleep(50);
        // ISO-8859-1 maps each byte to one char, so the whole file can be searched as text.
        text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
      }
      return text;
    }
  }

  /** The number of pages in a PostScript file (its page comments). */
  private static int pages(String postScript) {
    // Each page starts with a "%%Page: " comment on its own line, and the -1 limit keeps trailing
    // pieces. Two such comments split the text into three pieces, giving 2.
    return postScript.split("\n%%Page: ", -1).length - 1;
  }

  @Test
  public void printReachesTheCallersPrinterJobPageByPage() throws Exception {
    // Three lines fit on one printed page.
    assertTrue(load(page("short", 3)));
    assertEquals(1, pages(printToFile("short")));
    assertTrue(load(page("long", 120)));
    assertTrue("a long page prints on several pages", pages(printToFile("long")) >= 3);
    assertTrue(load(page("edge", 30))); // a top margin that ends the printable height 4 points above the page's end
    // The paper height in points, taken from the default page of a job on the same service.
    int paper = (int) postScript(new java.io.ByteArrayOutputStream()).defaultPage().getHeight();
    // Sets the top margin so the printable height is 4 less than the page's total height. With
    // paper 792 and a page height of 600, top is 792 - 15 - 596 = 181, leaving 596.
    int top = paper - 15 - (browser.getScrollBarInfo().getTotalHeight() - 4);
    browser.setPrinterMargin(top, 15, 15, 15);
    try {
      assertEquals("the page's bottom margin takes no page of its own", 1, pages(printToFile("edge")));
    } finally {
      // Restores the 15-point margins even after a failure, because the browser is shared.
      browser.setPrinterMargin(15, 15, 15, 15);
    }
  }

  @Test
  public void printPreviewShowsThePagesInTheNewBrowser() throws Exception {
    // The link comes first and 120 lines follow, so the preview runs to several pages and the link
    // is on the first.
    StringBuilder lines = new StringBuilder("<p><a href='two.html'>link to page two</a>, then more</p>");
    for (int i = 1; i <= 120; i++) lines.append("<p>Line ").append(i).append("</p>");
    assertTrue(load(BrowserFixture.page(dir, "preview.html", "preview", lines.toString())));
    IBrowserCanvas child = browser.printPreviewInNewWindow(false);
    try {
      CountDownLatch done = new CountDownLatch(1);
      // The listener is added after the preview was created, so the complete event may already be
      // gone; the next line also accepts the title being there already.
      child.addNetworkListener(new BrowserFixture.NetworkAdapter() { public void onDocumentComplete(NetworkEvent e) { done.countDown(); } });
      assertTrue(done.await(20, TimeUnit.SECONDS) || "preview".equals(child.getTitle()));
      assertEquals("preview", child.getTitle());
      BufferedImage image = child.saveToBufferedImage(true, false);
      // The pages are drawn one under another, so three or more pages make the image taller than
      // 2100 pixels.
      assertTrue("one paper image per page, one under the other", image.getHeight() > 3 * 700);
      Rectangle link = null; // the link's blue on the first page, then the first dark pixel right of its start
      // Scans the top 200 rows for the link color and grows a box around every such pixel.
      for (int y = 0; y < 200; y++)
        for (int x = 0; x < image.getWidth(); x++)
          if ((image.getRGB(x, y) & 0xFFFFFF) == 0x0000EE) link = link == null ? new Rectangle(x, y, 1, 1) : link.union(new Rectangle(x, y, 1, 1));
      int after = Integer.MAX_VALUE;
      // From the link's left edge, searches its rows for the first pixel with green and blue below
      // 100. The link color has blue 0xEE, so link pixels never match and the first match is text
      // after the link.
      for (int y = link.y; y < link.y + link.height; y++)
        for (int x = link.x; x < image.getWidth(); x++)
          if ((image.getRGB(x, y) >> 8 & 0xFF) < 100 && (image.getRGB(x, y) & 0xFF) < 100) after = Math.min(after, x);
      assertTrue("the text after the link follows it: " + link + ", " + after, after >= link.x + link.width);
    } finally {
      // Destroys the preview browser even when an assertion fails.
      BrowserFactory.destroyBrowser(child);
    }
  }

  // ---------------------------------------------------------------- custom protocols

  @Test
  public void registeredSchemeLoadsWhatTheListenerSends() throws Exception {
    List<String> opened = new CopyOnWriteArrayList<>();
    // Records each URL the scheme is asked for. A URL ending in "broken" is stopped with status 1
    // and no data; any other gets HTML in two chunks and status 0.
    browser.registerProtocol("demo", e -> {
      opened.add(e.getURL());
      if (e.getURL().endsWith("broken")) { e.onStopRequest(1); return; }
      e.onStartRequest("text/html");
      e.onDataAvailable("<html><head><title>From ".getBytes(StandardCharsets.UTF_8));
      e.onDataAvailable((e.getURL() + "</title></head></html>").getBytes(StandardCharsets.UTF_8));
      e.onStopRequest(0);
    });
    assertTrue(load("demo:page1"));
    assertEquals("From demo:page1", browser.getTitle());
    assertEquals(Collections.singletonList("demo:page1"), opened);
    // A nonzero stop status makes the load fail.
    assertFalse("a channel stopped with an error fails the load", load("demo:broken"));
    long start = System.currentTimeMillis();
    // The scheme in uppercase reaches no handler, so the load fails and opened is not extended.
    assertFalse("the scheme matches exactly, as the listener registry does", load("DEMO:page1"));
    assertTrue("no channel waits for an answer", System.currentTimeMillis() - start < 5000);
    // Only page1 and broken were passed to the handler.
    assertEquals(2, opened.size());
  }

  // ---------------------------------------------------------------- cookies

  @Test
  public void cookiesFromPagesAndCallerAreSentBackUnlessDisabled() throws Exception {
    String base = serve(x -> {
      // Only /set sets a cookie; every path echoes the Cookie header it received into the title.
      if (x.getRequestURI().getPath().equals("/set")) x.getResponseHeaders().add("Set-Cookie", "a=1; Path=/");
      reply(x, 200, "cookie " + header(x, "Cookie"));
    });
    assertTrue(load(base + "/set"));
    assertEquals("a=1", browser.getCookie(base + "/"));
    browser.setCookie(base + "/", "b=2");
    assertTrue(load(base + "/echo"));
    // The page's cookie and the caller's cookie are both sent in one header.
    assertEquals("cookie a=1; b=2", browser.getTitle());
    browser.disableCookies();
    assertFalse(browser.isCookiesEnabled());
    assertTrue(load(base + "/set"));
    // With no Cookie header the title is "cookie " with a trailing space, hence the trim.
    assertEquals("with cookies off nothing is sent", "cookie", browser.getTitle().trim());
    browser.enableCookies();
    browser.deleteCookies();
    assertEquals("", browser.getCookie(base + "/"));
  }

  // ---------------------------------------------------------------- cache

  @Test
  public void cachedPageIsRevalidatedUntilTheCacheIsCleared() throws Exception {
    List<String> validators = new CopyOnWriteArrayList<>();
    String base = serve(x -> {
      // Records each request's validator, "" when none was sent.
      validators.add(header(x, "If-None-Match"));
      // A matching validator gets 304 with no body (length -1).
      if (header(x, "If-None-Match").equals("\"v1\"")) { x.sendResponseHeaders(304, -1); x.close(); return; }
      x.getResponseHeaders().set("ETag", "\"v1\"");
      reply(x, 200, "cached page");
    });
    assertTrue(load(base + "/c"));
    assertTrue(load(base + "/c"));
    assertEquals("a 304 shows the cached page", "cached page", browser.getTitle());
    browser.clearCache();
    assertTrue(load(base + "/c"));
    // The first load has no validator, the second sends "v1", and after clearCache the third again
    // sends none.
    assertEquals(Arrays.asList("", "\"v1\"", ""), validators);
  }

  // ---------------------------------------------------------------- preferences, options service

  @Test
  public void aBooleanPreferenceComesBackAsTheEnginesNumberTurnedIntoABoolean() {
    // Stored as a boolean and read back through the boolean getter.
    browser.setPrefProperty("test.bool", true);
    assertTrue(browser.getBoolPrefProperty("test.bool"));
  }

  /** Clicks twice (click counts 1 and 2) into the page's window, as AWT delivers a double click. */
  private static void doubleClick() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // The deepest component at 30,30 gets the events, with the point converted into its own
      // coordinates.
      java.awt.Component c = SwingUtilities.getDeepestComponentAt(browser.getComponent(), 30, 30);
      java.awt.Point p = SwingUtilities.convertPoint(browser.getComponent(), 30, 30, c);
      // Only MOUSE_CLICKED events are sent, with click counts 1 and 2, and no press or release.
      for (int n = 1; n <= 2; n++)
        c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
            java.awt.event.InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, n, false, java.awt.event.MouseEvent.BUTTON1));
    });
  }

  @Test
  public void optionsServiceSuppressesTheSecondClickOfADoubleClick() throws Exception {
    assertTrue(load(page("clicks", 3)));
    AtomicInteger clicks = new AtomicInteger();
    BlockingQueue<Integer> doubles = new LinkedBlockingQueue<>();
    // Counts clicks, and at each double click records how many clicks had been counted by then.
    com.melralix.swing.event.MouseListener m = new com.melralix.swing.event.MouseListener() {
      public void onClick(com.melralix.swing.event.MouseEvent e) { clicks.incrementAndGet(); }
      public void onDoubleClick(com.melralix.swing.event.MouseEvent e) { doubles.add(clicks.get()); }
      public void onMouseDown(com.melralix.swing.event.MouseEvent e) {}
      public void onMouseUp(com.melralix.swing.event.MouseEvent e) {}
      public void onMouseMove(com.melralix.swing.event.MouseEvent e) {}
    };
    browser.addMouseListener(m);
    try {
      browser.getOptionsService().setSuppressSecondClickEvent(true);
      doubleClick();
      // Suppressed: the click with count 1 is counted and the second is dropped, so the double
      // click sees 1.
      assertEquals("suppressed: one click, then the double click", Integer.valueOf(1), doubles.poll(10, TimeUnit.SECONDS));
      browser.getOptionsService().setSuppressSecondClickEvent(false);
      doubleClick();
      // Not suppressed: the count goes from 1 to 2 and then to 3 before the double click fires, so
      // it sees 3.
      assertEquals("not suppressed: the second click comes too", Integer.valueOf(3), doubles.poll(10, TimeUnit.SECONDS));
    } finally {
      browser.removeMouseListener(m);
      // Restored even on failure, because the browser and its options are shared.
      browser.getOptionsService().setSuppressSecondClickEvent(false);
    }
  }

  // ---------------------------------------------------------------- proxy and authentication

  @Test
  public void proxyCarriesRequestsWithStoredCredentialsByProtocolOrByAutoconfiguration() throws Exception {
    List<String> viaProxy = new CopyOnWriteArrayList<>();
    String proxy = serve(x -> {
      // Accepts only Basic credentials pu:pp; anything else gets 407 with a challenge for the
      // realm.
      if (!header(x, "Proxy-Authorization").equals("Basic " + base64("pu:pp"))) {
        x.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"proxy\"");
        reply(x, 407, "proxy auth");
        return;
      }
      // Through a proxy the request line carries the absolute URL, which is what gets recorded.
      viaProxy.add(x.getRequestURI().toString());
      reply(x, 200, "via proxy");
    });
    String direct = serve(x -> reply(x, 200, "direct"));
    // The port is the part of the base URL after its last colon.
    int port = Integer.parseInt(proxy.substring(proxy.lastIndexOf(':') + 1));
    browser.setProxyProtocol(new ProxySetting(ProxySetting.PROTOCOL_HTTP, "127.0.0.1", port));
    browser.setProxyAuthentication("pu", "pp");
    browser.enableProxy();
    // A host under .invalid never resolves, so a successful load shows the request went through
    // the proxy.
    assertTrue(load("http://engine.invalid/page"));
    assertEquals("via proxy", browser.getTitle());
    assertEquals(Collections.singletonList("http://engine.invalid/page"), viaProxy);
    // This second proxy asks for no credentials and echoes the requested URL into the title.
    String other = serve(x -> reply(x, 200, "via other proxy " + x.getRequestURI()));
    int otherPort = Integer.parseInt(other.substring(other.lastIndexOf(':') + 1));
    browser.setProxyProtocol(new ProxySetting(ProxySetting.PROTOCOL_ALL, "127.0.0.1", otherPort));
    assertTrue(load("http://engine.invalid/all"));
    assertEquals("an all-protocols setting applies to HTTP", "via other proxy http://engine.invalid/all", browser.getTitle());
    File pac = new File(dir, "proxy.pac");
    // The script routes only host pac.invalid to the second proxy and answers DIRECT for every
    // other host.
    Files.write(pac.toPath(), ("function FindProxyForURL(url, host) {\n  return host == 'pac.invalid' ? 'PROXY 127.0.0.1:"
        + otherPort + "' : 'DIRECT';\n}").getBytes(StandardCharsets.UTF_8));
    // Turns the manual proxy off first, so only the autoconfiguration script decides the routing.
    browser.disableProxy();
    browser.autoconfigureProxy(pac.toURI().toString());
    assertTrue(load("http://pac.invalid/p"));
    assertEquals("via other proxy http://pac.invalid/p", browser.getTitle());
    // The local server is reached directly because the script answers DIRECT for its host.
    assertTrue(load(direct + "/d"));
    assertEquals("direct", browser.getTitle());
  }

  @Test
  public void unauthorizedPageAsksThePromptAndIsLoadedWithTheAnswer() throws Exception {
    String base = serve(x -> {
      // Only user:secret is accepted; anything else gets 401 with a Basic challenge.
      if (header(x, "Authorization").equals("Basic " + base64("user:secret"))) reply(x, 200, "welcome");
      else { x.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"test realm\""); reply(x, 401, "denied"); }
    });
    List<Integer> prompts = new CopyOnWriteArrayList<>();
    // Answers the prompt with the user name, password and OK button, and keeps the browser's own
    // dialog from showing.
    PromptListener p = e -> {
      prompts.add(e.getDialogType());
      e.setUserName("user");
      e.setPassword("secret");
      e.setButtonResult(PromptEvent.BUTTON_OK);
      e.blockPromptDialog();
    };
    browser.addPromptListener(p);
    try {
      assertTrue(load(base + "/private"));
      assertEquals("welcome", browser.getTitle());
      // The prompt came exactly once, with the user name and password type.
      assertEquals(Collections.singletonList(PromptEvent.DIALOG_PROMPT_USERNAME_AND_PASSWORD), prompts);
    } finally {
      browser.removePromptListener(p);
    }
  }

  // ---------------------------------------------------------------- downloads

  @Test
  public void aDownloadAsksWhereToSaveAndWritesTheBodyThereOrNothingWhenCancelled() throws Exception {
    String base = serve(x -> {
      // The body names the requested path, so the saved file shows which download was written.
      byte[] b = ("body of " + x.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
      // /attached carries a file name in Content-Disposition; every other path is plain
      // octet-stream with no name.
      if (x.getRequestURI().getPath().equals("/attached")) {
        x.getResponseHeaders().set("Content-Type", "text/plain");
        x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"Report.txt\"");
      } else x.getResponseHeaders().set("Content-Type", "application/octet-stream");
      x.sendResponseHeaders(200, b.length);
      x.getResponseBody().write(b);
      x.close();
    });
    // A fresh folder holds only the target file, so listing it shows everything the downloads
    // wrote.
    File saved = new File(Files.createTempDirectory(dir.toPath(), "downloads").toFile(), "saved.bin");
    BlockingQueue<PromptEvent> asked = new LinkedBlockingQueue<>();
    PromptListener p = e -> {
      asked.add(e);
      // For /attached the dialog is blocked without a save path, which the test treats as
      // cancelled; other downloads get a path to write to.
      if (e.getURL().endsWith("/attached")) e.blockPromptDialog(); else e.setFileSavePath(saved.getPath());
    };
    // A page is shown first, and the downloads must leave it in place.
    assertTrue(load(page("shown", 1)));
    browser.addPromptListener(p);
    try {
      browser.loadURL(base + "/attached");
      PromptEvent e = asked.poll(10, TimeUnit.SECONDS);
      assertEquals(PromptEvent.DIALOG_SAVE_TO_DISK, e.getDialogType());
      assertEquals("Report.txt", e.getFileName());
      browser.loadURL(base + "/data.bin");
      // With no Content-Disposition the file name is the last segment of the URL path.
      assertEquals("data.bin", asked.poll(10, TimeUnit.SECONDS).getFileName());
      long end = System.currentTimeMillis() + 10000;
      while (saved.length() == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
      assertEquals("body of /data.bin", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
      // The folder holds only saved.bin, so the cancelled download wrote nothing there.
      assertEquals("cancelled: nothing written", 1, saved.getParentFile().list().length);
      assertEquals("the page stays", "shown", browser.getTitle());
    } finally {
      browser.removePromptListener(p);
    }
  }

  /**
   * Encodes "user:password" for the Basic headers the handlers compare against.
   */
  private static String base64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

  // ---------------------------------------------------------------- request headers

  @Test
  public void interceptedRequestHeadersReachTheServer() throws Exception {
    // The handler echoes X-Test and Referer. A direct load sends no Referer, so the title ends in
    // a space, which is trimmed below.
    String base = serve(x -> reply(x, 200, "header " + header(x, "X-Test") + " " + header(x, "Referer")));
    List<Integer> statuses = new CopyOnWriteArrayList<>();
    listen(new BrowserFixture.NetworkAdapter() {
      public void onHTTPInterceptHeaders(NetworkEvent e) {
        // Runs for each request before it is sent, so the added header reaches the server.
        e.getMutableRequestHeaders().addHeader("X-Test", "42", false);
      }
      public void onHTTPResponse(NetworkEvent e) { statuses.add(e.getStatus()); }
    });
    assertTrue(load(base + "/h"));
    assertEquals("header 42", browser.getTitle().trim());
    // Exactly one response event, with status 200.
    assertEquals(Collections.singletonList(200), statuses);
  }

  // ---------------------------------------------------------------- certificates

  /** A key store (PKCS#12) with a self-signed certificate for localhost, made with the JDK's keytool. */
  private static File keyStore(String alias) throws Exception {
    // Reuses an existing file, so repeated calls with one alias give the same certificate.
    File f = new File(dir, alias + ".p12");
    if (f.exists()) return f;
    // Runs the running JDK's keytool for an RSA key with a self-signed certificate named after the
    // alias, valid for localhost and 127.0.0.1.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
        "-keysize", "2048", "-alias", alias, "-dname", "CN=" + alias + ", O=Test", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
        "-validity", "2", "-keystore", f.getPath(), "-storetype", "PKCS12", "-storepass", "secret")
        .redirectErrorStream(true).start();
    // Reads the merged output so that keytool cannot block on a full pipe, then requires exit code
    // 0.
    p.getInputStream().readAllBytes();
    assertEquals(0, p.waitFor());
    return f;
  }

  private static X509Certificate certificate(File store) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(store)) { ks.load(in, "secret".toCharArray()); }
    // The store holds one entry, so the first alias is the generated certificate.
    return (X509Certificate) ks.getCertificate(ks.aliases().nextElement());
  }

  @Test
  public void certificateStoreListsImportedCertificatesByNameUntilDeleted() throws Exception {
    X509Certificate c = certificate(keyStore("storetest"));
    browser.importCertificate(c, true);
    // The certificate is listed under its common name, which keyStore set to the alias.
    assertTrue(Arrays.asList(browser.getCertificateNameList()).contains("storetest"));
    browser.deleteCertificate(c);
    assertFalse(Arrays.asList(browser.getCertificateNameList()).contains("storetest"));
    // Imports the key and certificate from the PKCS#12 file, after which its name appears in the
    // list.
    browser.getCertificateService().importPkcs12File(keyStore("clientkey"), "secret");
    assertTrue(Arrays.asList(browser.getCertificateNameList()).contains("clientkey"));
  }

  /** An HTTPS server on 127.0.0.1 with a new self-signed certificate; its URL for localhost. */
  private String serveHttps(String alias, AtomicInteger requests) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keyStore(alias))) { ks.load(in, "secret".toCharArray()); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, "secret".toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    // Only key managers are given; null trust managers and random source leave the defaults.
    ssl.init(kmf.getKeyManagers(), null, null);
    HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
    // Counts requests that reach HTTP, so a refused handshake leaves the count unchanged.
    s.createContext("/", x -> { requests.incrementAndGet(); reply(x, 200, "secure page"); });
    s.start();
    servers.add(s);
    // The URL names localhost so that it matches the certificate's names while the server listens
    // on 127.0.0.1.
    return "https://localhost:" + s.getAddress().getPort() + "/s";
  }

  @Test
  public void untrustedServerCertificateAsksAndTheAnswerDecides() throws Exception {
    AtomicInteger requests = new AtomicInteger();
    String url = serveHttps("localhost", requests);
    List<BadCertificateEvent> asked = new CopyOnWriteArrayList<>();
    // The first answer refuses; the test changes it later through this reference.
    AtomicReference<Short> answer = new AtomicReference<>(BadCertificateEvent.ADD_NOT_TRUSTED);
    BadCertificateListener l = e -> { asked.add(e); e.setAction(answer.get()); };
    browser.addBadCertificateListener(l);
    try {
      // The certificate is refused during the handshake, so no request reaches the handler.
      assertFalse("refused: the load stops", load(url));
      assertEquals(0, requests.get());
      assertEquals(url, asked.get(0).getTargetURL());
      assertTrue(asked.get(0).isUntrusted());
      // From here on the listener accepts the certificate for the session.
      answer.set(BadCertificateEvent.ADD_TRUSTED_FOR_SESSION);
      assertTrue(load(url));
      assertEquals("secure page", browser.getTitle());
      assertTrue("trusted for the session: not asked again", load(url));
      // Two questions in total: the refused load and the first accepted one; the third load reused
      // the session trust.
      assertEquals(2, asked.size());
    } finally {
      browser.removeBadCertificateListener(l);
    }
    // A new certificate under another alias, which the session trust above does not cover;
    // requests keeps counting.
    String other = serveHttps("otherhost", requests);
    browser.disableHTTPSDialog(true);
    try {
      assertTrue("with the HTTPS dialog off an untrusted certificate is taken for the session", load(other));
    } finally {
      // Switched back on even after a failure, because the browser is shared.
      browser.disableHTTPSDialog(false);
    }
  }
}
