package com.melralix.server;

import com.melralix.server.applet2.js.Variant;
import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.dom.result.DomResultHolder;
import com.melralix.server.find.FindBundle;
import com.melralix.server.pointer.*;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.print.SwingPrintBundle;
import com.melralix.swing.IHistoryPage;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Supplier;
import javax.swing.SwingUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Plain stand-in for the native browser engine (the JNI bridge library is not available here).
 * One daemon engine thread runs the engine's work; each call keeps what it is given and answers from it.
 * It renders no page: navigation, DOM, script, painting, input, find, print and protocol calls do nothing
 * and queries about a page answer null/false/0/empty. Library loading, GTK, Windows and OS X calls do nothing.
 */
public final class NativeMozillaLibrary {
  private NativeMozillaLibrary() {}
  // opaque predicates: all must stay false; keep them non-final (CertificateDialog assigns controlFlag)
  public static boolean flowFlag, branchGuard, branchFlag, controlFlag, alternateFlow, interrupted, breakFlag;
  public static boolean trace = false, DEBUG = false;

  // ---- engine thread ----
  private static final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
  /** Swing work the engine waits for; an EDT blocked in runOnMozillaThreadSynchronously runs it. */
  private static final LinkedBlockingQueue<Runnable> edtQueue = new LinkedBlockingQueue<>();
  private static final Thread engine = new Thread(() -> {
    while (true) {
      try { queue.take().run(); }
      catch (InterruptedException e) { return; }
      catch (Throwable t) { t.printStackTrace(); }
    }
  }, "mozilla");

  // ---- engine state (touched on the engine thread only) ----
  private static final class Browser {
    final MozillaBrowserCanvas canvas;
    long documentHandle, historyHandle;
    int width, height, scrollX, scrollY, textZoom;
    double fullZoom = 1.0;
    boolean editing, scrollBars = true, popupParent, loadImages = true, plugins = true, active;
    final Set<String> protocols = new HashSet<>();
    final List<IHistoryPage> pages = new ArrayList<>();
    int historyIndex = -1, historyMaxLength = 50;
    Browser(MozillaBrowserCanvas canvas) { this.canvas = canvas; }
  }
  private static final class Certificate {
    final byte[] der; final String name; boolean trusted;
    Certificate(byte[] der, String name, boolean trusted) { this.der = der; this.name = name; this.trusted = trusted; }
  }
  private static long lastHandle;
  private static final Map<Long, Object> handles = new HashMap<>();
  private static final Map<String, Object> prefs = new HashMap<>();
  private static final Map<String, Map<String, String>> cookies = new HashMap<>();
  private static final Map<Integer, Object[]> proxies = new HashMap<>();
  private static final List<Certificate> certificates = new ArrayList<>();
  private static int cookieMode, proxyType;
  private static String proxyBypasses = "", proxyAutoconfigUrl, registrationName, registrationKey;
  private static boolean javascriptEnabled = true;
  private static volatile boolean guiFrozen;
  static {
    engine.setDaemon(true);
    engine.start();
  }

  private static long handle(Object o) { handles.put(++lastHandle, o); return lastHandle; }
  /** The browser a pointer stands for; a throw-away one (writes are lost, reads give defaults) if there is none. */
  private static Browser browser(Addressable p) {
    Object o = p == null ? null : handles.get(p.getAddress());
    return o instanceof Browser ? (Browser) o : new Browser(null);
  }
  private static boolean known(Addressable p) { return p != null && handles.get(p.getAddress()) instanceof Browser; }
  @SuppressWarnings("unchecked")
  private static <T> T query(Supplier<T> s, Object lock, boolean onEdt) {
    Object[] box = new Object[1];
    runOnMozillaThreadSynchronously(() -> box[0] = s.get(), lock, onEdt);
    return (T) box[0];
  }
  private static Certificate certificate(byte[] der, int len) {
    byte[] d = Arrays.copyOf(der, len);
    for (Certificate c : certificates) if (Arrays.equals(c.der, d)) return c;
    return null;
  }
  private static String host(String url) {
    try { String h = new URI(url).getHost(); return h != null ? h : url; } catch (Exception e) { return url; }
  }

  /** A fire-and-forget engine command: runs at once on the engine thread, else is queued there. */
  private static void command(Runnable r) {
    if (Thread.currentThread() == engine) r.run(); else queue.add(r);
  }

  // threading
  public static void runOnMozillaThread(Runnable r) { queue.add(r); }

  /** Runs r on the engine thread and waits; inline when already there. An EDT caller keeps running the Swing work the engine waits for. */
  public static void runOnMozillaThreadSynchronously(Runnable r, Object lock, boolean onEdt) {
    if (Thread.currentThread() == engine) { r.run(); return; }
    FutureTask<Void> f = new FutureTask<>(r, null);
    queue.add(f);
    boolean edt = SwingUtilities.isEventDispatchThread(), wasInterrupted = false;
    try {
      while (true) {
        try {
          if (edt) f.get(5, TimeUnit.MILLISECONDS); else f.get();
          return;
        } catch (TimeoutException e) {
          for (Runnable x; (x = edtQueue.poll()) != null; ) x.run();
        } catch (InterruptedException e) {
          wasInterrupted = true;
        } catch (ExecutionException e) {
          Throwable c = e.getCause();
          if (c instanceof RuntimeException) throw (RuntimeException) c;
          if (c instanceof Error) throw (Error) c;
          throw new RuntimeException(c);
        }
      }
    } finally {
      if (wasInterrupted) Thread.currentThread().interrupt();
    }
  }

  /** For the engine thread: runs r on the EDT and waits, also when the EDT is itself waiting for the engine. */
  static void runOnEdtAndWait(Runnable r) throws InterruptedException, ExecutionException {
    if (SwingUtilities.isEventDispatchThread()) { r.run(); return; }
    FutureTask<Void> f = new FutureTask<>(r, null);
    edtQueue.add(f);
    SwingUtilities.invokeLater(() -> { if (edtQueue.remove(f)) f.run(); });
    while (true) {
      try { f.get(5, TimeUnit.MILLISECONDS); return; }
      catch (TimeoutException e) {
        for (Runnable x; Thread.currentThread() == engine && (x = queue.poll()) != null; ) x.run();
      }
    }
  }

  // lifecycle / loader
  /** Loads nothing; makes the engine thread known as the browser thread. */
  public static void loadLibraries(LoadConfiguration c) { BrowserFactory.browserThread = engine; }
  public static void shutdownMozilla() {}
  public static boolean isLittleEndian() { return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN; }
  public static void killGTK(Object treeLock, boolean onEdt) {}
  public static void processWindowsMessages(int timeoutMillis) {}
  public static int preloadWindowsActivationContext(String libraryPath, String assemblyDir) { return 0; }
  public static void safeLoad(String path) {}
  public static void preloadOsxLibrary(byte[] path) {}
  /** Keeps the pair; the stand-in never counts any key as valid. */
  public static void setRegistration(String name, String key) {
    command(() -> { registrationName = name; registrationKey = key; });
  }
  public static Object spawnSwingMozilla(MozillaBrowserCanvas canvas, Object requestFrom, boolean onEdt) {
    return query(() -> new MozillaPointer(handle(new Browser(canvas))), requestFrom, onEdt);
  }
  public static void destroyNativeBrowserInstance(MozillaPointer p, Object lock, boolean onEdt) {
    runOnMozillaThreadSynchronously(() -> {
      Browser b = browser(p);
      if (known(p)) handles.remove(p.getAddress());
      handles.remove(b.documentHandle);
      handles.remove(b.historyHandle);
    }, lock, onEdt);
  }
  public static String getMozillaVersion(Object lock, boolean onEdt) { return ""; }

  // navigation / content
  public static void loadURL(MozillaPointer p, String url) {}
  public static void loadURLWithPost(MozillaPointer p, int loadFlags, String url, byte[] postData, String referrer, String headers) {}
  public static void loadHTML(MozillaPointer p, String a, String b, String url) {}
  public static void stopLoad(MozillaPointer p) {}
  public static void reload(MozillaPointer p, int nativeFlags) {}
  public static void goBack(MozillaPointer p) {}
  public static void goForward(MozillaPointer p) {}
  public static boolean canGoBack(MozillaPointer p, Object lock, boolean onEdt) { return false; }
  public static boolean canGoForward(MozillaPointer p, Object lock, boolean onEdt) { return false; }
  public static String getTitle(MozillaPointer p, Object lock, boolean onEdt) { return ""; }
  /** A handle for the browser's (blank) document; null for an unknown browser. */
  public static DocumentPointer getDocument(MozillaPointer p, Object lock, boolean onEdt) {
    return query(() -> {
      if (!known(p)) return null;
      Browser b = browser(p);
      if (b.documentHandle == 0) b.documentHandle = handle(b);
      return new DocumentPointer(b.documentHandle);
    }, lock, onEdt);
  }
  public static void openInWindow(MozillaPointer p, byte[] pageData, byte[] extraData, Object unused) {}
  public static void saveToFile(MozillaPointer p, String dataDir, String file, boolean flag) {}
  public static BufferedImage savePageToBufferedImage(MozillaPointer p, boolean a, boolean b, Object lock, boolean onEdt) { return null; }
  public static void makeImageUrl(int id, BufferedImage image) {}

  // editing
  public static void copy(MozillaPointer p) {}
  public static void cut(MozillaPointer p) {}
  public static void paste(MozillaPointer p) {}
  public static void selectAll(MozillaPointer p) {}
  public static void undoOnFocused(MozillaPointer p) {}
  public static void redoOnFocused(MozillaPointer p) {}
  public static boolean canDoUndoOnFocused(MozillaPointer p, Object lock, boolean onEdt) { return false; }
  public static boolean canDoRedoOnFocused(MozillaPointer p, Object lock, boolean onEdt) { return false; }
  public static void insertHTML(MozillaPointer p, String html) {}
  public static void switchEditingMode(MozillaPointer p, boolean on) { command(() -> browser(p).editing = on); }
  public static boolean getHTMLEditingMode(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).editing, lock, onEdt); }
  public static String getSelectedText(MozillaPointer p, Object lock, boolean onEdt) { return ""; }
  public static void sendKeyToFocused(MozillaPointer p, int keyCode, int modifiers) {}

  // view
  public static void setSize(MozillaPointer p, int w, int h) {
    command(() -> { Browser b = browser(p); b.width = w; b.height = h; });
  }
  public static void setShowScrollBars(MozillaPointer p, boolean show) { command(() -> browser(p).scrollBars = show); }
  public static void scrollToX(MozillaPointer p, int x) { command(() -> browser(p).scrollX = x); }
  public static void scrollToY(MozillaPointer p, int y) { command(() -> browser(p).scrollY = y); }
  /** {totalWidth, totalHeight, currentWidth, currentHeight, xPos, yPos}; with no page the content is the view. Called on the engine thread. */
  public static int[] browserGetScrollbarInfo(MozillaPointer p) {
    Browser b = browser(p);
    return new int[] {b.width, b.height, b.width, b.height, b.scrollX, b.scrollY};
  }
  public static void textZoom(MozillaPointer p, boolean increase) { command(() -> browser(p).textZoom += increase ? 1 : -1); }
  public static void setFullZoom(MozillaPointer p, double z) { command(() -> browser(p).fullZoom = z); }
  public static double getFullZoom(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).fullZoom, lock, onEdt); }
  public static void setActivateBrowser(MozillaPointer p, boolean active) { command(() -> browser(p).active = active); }
  public static void setPopupParentWindow(MozillaPointer p, boolean b) { command(() -> browser(p).popupParent = b); }
  public static boolean getPopupParentWindow(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).popupParent, lock, onEdt); }
  public static void enableLoadImages(MozillaPointer p, boolean b) { command(() -> browser(p).loadImages = b); }
  public static void enablePlugins(MozillaPointer p, boolean b) { command(() -> browser(p).plugins = b); }

  // scripting
  public static void executeScript(MozillaPointer p, String script) {}
  public static String executeScriptWithResult(MozillaPointer p, String script, Object lock, boolean onEdt) { return null; }
  public static void setJavascriptEnabled(boolean on) { command(() -> javascriptEnabled = on); }

  // find
  public static int findInPage(MozillaPointer p, String text, boolean b1, boolean b2, boolean b3, Object lock, boolean onEdt) { return 0; }
  public static void findAndHighlight(MozillaPointer p, String term, int color, int flags, FindBundle bundle, int timesliceMs) {}
  public static void findServiceClearAllMatches(MozillaPointer p) {}
  public static void findServiceNextMatch(MozillaPointer p, int directionFlags) {}

  // prefs / cookies / cache / proxy
  public static void setPrefProperty(String k, boolean v) { command(() -> prefs.put(k, v)); }
  public static void setPrefProperty(String k, int v) { command(() -> prefs.put(k, v)); }
  public static void setPrefProperty(String k, String v) { command(() -> prefs.put(k, v)); }
  public static int getBoolPref(String k, Object lock, boolean onEdt) { return query(() -> Boolean.TRUE.equals(prefs.get(k)) ? 1 : 0, lock, onEdt); }
  public static int getIntPref(String k, Object lock, boolean onEdt) {
    return query(() -> prefs.get(k) instanceof Integer ? (Integer) prefs.get(k) : 0, lock, onEdt);
  }
  public static String getStringPref(String k, Object lock, boolean onEdt) {
    return query(() -> prefs.get(k) instanceof String ? (String) prefs.get(k) : null, lock, onEdt);
  }
  /** Keeps the cookie's name=value under the url's host; a later cookie of the same name replaces it. */
  public static void setCookie(String url, String cookie) {
    command(() -> {
      String pair = cookie.split(";", 2)[0].trim();
      cookies.computeIfAbsent(host(url), h -> new LinkedHashMap<>()).put(pair.split("=", 2)[0].trim(), pair);
    });
  }
  public static String getCookie(String url, Object lock, boolean onEdt) {
    return query(() -> String.join("; ", cookies.getOrDefault(host(url), Collections.emptyMap()).values()), lock, onEdt);
  }
  public static void deleteAllCookies() { command(cookies::clear); }
  public static void setCookieMode(int mode) { command(() -> cookieMode = mode); }
  public static int getCookieMode(Object lock, boolean onEdt) { return query(() -> cookieMode, lock, onEdt); }
  public static void clearCache() {}
  public static void useProxy(int type) { command(() -> proxyType = type); }
  public static void setProxySettings(String server, int port, int protocol) {
    command(() -> proxies.put(protocol, new Object[] {server, port}));
  }
  public static void setProxyBypasses(String bypasses) { command(() -> proxyBypasses = bypasses); }
  public static String getProxyBypasses(Object lock, boolean onEdt) { return query(() -> proxyBypasses, lock, onEdt); }
  public static void autoconfigureProxy(String url) { command(() -> proxyAutoconfigUrl = url); }

  // certificates
  public static void importCertificate(byte[] der, int len, boolean trusted, String name) {
    command(() -> {
      Certificate c = certificate(der, len);
      if (c != null) certificates.remove(c);
      certificates.add(new Certificate(Arrays.copyOf(der, len), name, trusted));
    });
  }
  public static void deleteCertificate(byte[] der, int len) { command(() -> certificates.remove(certificate(der, len))); }
  public static void setCertificateTrust(byte[] der, int len, boolean trusted) {
    command(() -> { Certificate c = certificate(der, len); if (c != null) c.trusted = trusted; });
  }
  public static boolean getCertificateTrust(byte[] der, int len, Object lock, boolean onEdt) {
    return query(() -> { Certificate c = certificate(der, len); return c != null && c.trusted; }, lock, onEdt);
  }
  public static Object[] getCertificates(Object lock, boolean onEdt) {
    return query(() -> certificates.stream().map(c -> c.der.clone()).toArray(), lock, onEdt);
  }
  public static String[] getCertificateNameList(Object lock, boolean onEdt) {
    return query(() -> certificates.stream().map(c -> c.name).filter(Objects::nonNull).toArray(String[]::new), lock, onEdt);
  }
  public static byte[] getCertificateByName(String name, Object lock, boolean onEdt) {
    return query(() -> certificates.stream().filter(c -> Objects.equals(c.name, name)).map(c -> c.der.clone()).findFirst().orElse(null), lock, onEdt);
  }
  /** Keeps the CA certificate without a name; no trust is given with it. */
  public static void importCertificateAuthorityCertificate(byte[] der) {
    command(() -> { if (certificate(der, der.length) == null) certificates.add(new Certificate(der.clone(), null, false)); });
  }
  /** Client certificate files are not read. */
  public static void importPkcs12File(String path, String password) {}
  public static void setGUIFrozen(boolean frozen) { guiFrozen = frozen; }
  public static boolean isInCertificateDialog() { return guiFrozen; }

  // history
  public static HistoryPointer getHistory(MozillaPointer p, Object lock, boolean onEdt) {
    return query(() -> {
      if (!known(p)) return null;
      Browser b = browser(p);
      if (b.historyHandle == 0) b.historyHandle = handle(b);
      return new HistoryPointer(b.historyHandle);
    }, lock, onEdt);
  }
  public static void releaseHistory(HistoryPointer h) {
    command(() -> { browser(h).historyHandle = 0; handles.remove(h.getAddress()); });
  }
  public static void historyClearEntries(HistoryPointer h, int mode) {
    command(() -> { Browser b = browser(h); b.pages.clear(); b.historyIndex = -1; });
  }
  public static int historyGetCount(HistoryPointer h, Object lock, boolean onEdt) { return query(() -> browser(h).pages.size(), lock, onEdt); }
  public static int historyGetIndex(HistoryPointer h, Object lock, boolean onEdt) { return query(() -> browser(h).historyIndex, lock, onEdt); }
  public static int historyGetMaxLength(HistoryPointer h, Object lock, boolean onEdt) { return query(() -> browser(h).historyMaxLength, lock, onEdt); }
  public static IHistoryPage historyGetPageAtIndex(HistoryPointer h, int index, boolean forward, Object lock, boolean onEdt) {
    return query(() -> { List<IHistoryPage> l = browser(h).pages; return index >= 0 && index < l.size() ? l.get(index) : null; }, lock, onEdt);
  }
  public static void historySetMaxLength(HistoryPointer h, int max) { command(() -> browser(h).historyMaxLength = max); }

  // custom protocols
  public static void registerProtocol(MozillaPointer p, String scheme) { command(() -> browser(p).protocols.add(scheme)); }
  public static void protocolOnStart(MozillaPointer p, ChannelPointer c, String contentType) {}
  public static void protocolOnStop(MozillaPointer p, ChannelPointer c, int status) {}
  public static void protocolOnData(MozillaPointer p, ChannelPointer c, byte[] data) {}

  // printing
  public static void print(MozillaPointer p, SwingPrintBundle bundle) {}
  public static void printPreview(MozillaPointer owner, MozillaPointer preview, SwingPrintBundle bundle) {}

  // W3C DOM bridge
  public static Document getDomDocument(MozillaPointer p, DomServicesForNative services) { return null; }
  public static Node getDomNodeFromLegacyNodePointer(NodePointer n, DomServicesForNative services) { return null; }
  public static void invokeDomOperation(ManagedSupportsPointer target, String className, String methodName, String signature, Object[] args, DomResultHolder holder) { holder.addNull(); }
  public static void releaseSupportsPointer(SupportsPointer p) { command(() -> handles.remove(p.getAddress())); }
  // legacy DOM API (GetDomDoc): opcode on a document/node/range (target null: the canvas's document); wait false = nobody reads the answer
  public static Object domOperation(MozillaBrowserCanvas canvas, Addressable target, int operation, Object[] args, boolean wait, Object lock, boolean onEdt) { return null; }

  // widgets: painting / input / clipboard
  public static void startSwingWindowPaint(SwingWindowPointer w, int x, int y, int width, int height, Graphics g, Object paintData, Object lockTarget) {}
  public static void startSwingWindowPaintNow(SwingWindowPointer w, int x, int y, int width, int height, Graphics g) {}
  public static void dispatchMouseEvent(SwingWindowPointer w, int x, int y, int clickCount, int button, int modifiers, int kind, boolean popupTrigger, boolean shift, boolean ctrl) {}
  public static void dispatchMouseScrollEvent(SwingWindowPointer w, int x, int y, int scrollY, int scrollX, int scrollFlags, int scrollDelta, int scrollMode) {}
  public static void dispatchKeyEvent(SwingWindowPointer w, char keyChar, int modifiers, int kind, int keyCode, int nativeType, long nativeCode, long nativeModifiers) {}
  public static void dispatchFocusEvent(SwingWindowPointer w, boolean focused, boolean deferred) {}
  public static void swingWindowPluginManage(SwingWindowPointer w, boolean removing, Component nativeComponent, Object lock, boolean onEdt) {}
  public static boolean swingTransferableIsFlavourSupported(TransferablePointer t, String flavorName, Object lock, boolean onEdt) { return false; }
  public static Object swingTransferableGetData(TransferablePointer t, String flavorName, Object lock, boolean onEdt) { return null; }
  public static void swingWindowUpdateBounds(SwingWindowPointer w, int visibleX, int visibleY, int visibleWidth, int visibleHeight, int x, int y, int width, int height) {}

  // plugins / applets / LiveConnect
  public static void forEachPluginTag(PluginTagCallback cb) {}
  public static void shutdownPlugin(PluginPortPointer p, Object lock, boolean onEdt) {}
  public static CocoaViewPointer createOSXPluginPort() { return CocoaViewPointer.NULL; }
  public static void doAppletShowDocument(int appletId, String url, String target) {}
  public static void appletPluginInstanceShowDocument(ManagedSupportsPointer inst, String url, String target) {}
  public static Object appletPluginInstanceGetDomWindow(ManagedSupportsPointer inst) { return null; }
  public static Object foreignObjectEvaluate(ManagedSupportsPointer o, String script) { return null; }
  public static Object foreignObjectGetProperty(ManagedSupportsPointer o, String name, int index) { return null; }
  public static void foreignObjectSetProperty(ManagedSupportsPointer o, String name, int index, Variant v) {}
  public static void foreignObjectRemoveProperty(ManagedSupportsPointer o, String name) {}
  public static Object foreignObjectInvoke(ManagedSupportsPointer o, String name, Object[] args) { return null; }
  public static Object appletCallGetMember(String name, int obj, int inst, Object lock, boolean b) { return null; }
  public static Object appletCallGetSlot(int index, int obj, int inst, Object lock, boolean b) { return null; }
  public static void appletCallSetMember(String name, Object value, int obj, int inst) {}
  public static void appletCallSetSlot(int index, Object value, int obj, int inst) {}
  public static Object appletCallCall(String method, Object[] args, int obj, int inst, Object lock, boolean b) { return null; }
  public static Object appletCallEval(String script, int obj, int inst, Object lock, boolean b) { return null; }
  public static String appletCallToString(int obj, int inst, Object lock, boolean b) { return null; }
  public static Object appletCallGetWindow(int inst, Object lock, boolean b) { return null; }
  public static void appletCallFinalize(int obj, int inst) {}
}
