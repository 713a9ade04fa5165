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
import java.nio.ByteOrder;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Supplier;
import javax.swing.SwingUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Plain stand-in for the native browser engine (the JNI bridge library is not available here).
 * This class is the thin static bridge: one daemon engine thread runs the engine's work, and each member hands its
 * call to the Engine* class that owns the area (browsers and navigation, rendering and input, DOM, scripts, find,
 * editing, network, print, plugins), queued as a command or waited for as a query (the few that act on the caller's
 * thread say so): no CSS, no real layout.
 * Library loading, GTK, Windows and OS X calls and browser activation do nothing.
 * No registration key is ever counted as valid.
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

  private static final Map<Long, Object> handles = EngineBrowser.handles;
  private static volatile boolean guiFrozen;
  static {
    engine.setDaemon(true);
    engine.start();
  }

  private static long handle(Object o) { return EngineBrowser.handle(o); }
  /** The browser a pointer stands for; a throw-away one (writes are lost, reads give defaults) if there is none. */
  private static EngineBrowser browser(Addressable p) { return EngineBrowser.of(p); }
  private static boolean known(Addressable p) { return EngineBrowser.find(p) != null; }
  @SuppressWarnings("unchecked")
  private static <T> T query(Supplier<T> s, Object lock, boolean onEdt) {
    Object[] box = new Object[1];
    runOnMozillaThreadSynchronously(() -> box[0] = s.get(), lock, onEdt);
    return (T) box[0];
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

  /** For the engine thread while it waits for an answer from Swing: runs one queued engine job; false if none. */
  static boolean runQueued() {
    Runnable x = Thread.currentThread() == engine ? queue.poll() : null;
    if (x != null) x.run();
    return x != null;
  }

  // lifecycle / loader
  /** Loads nothing; makes the engine thread known as the browser thread. */
  public static void loadLibraries(LoadConfiguration c) { BrowserFactory.browserThread = engine; }
  public static void shutdownMozilla() { command(EngineNavigation::shutdown); }
  public static boolean isLittleEndian() { return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN; }
  public static void killGTK(Object treeLock, boolean onEdt) {}
  public static void processWindowsMessages(int timeoutMillis) {}
  public static int preloadWindowsActivationContext(String libraryPath, String assemblyDir) { return 0; }
  public static void safeLoad(String path) {}
  public static void preloadOsxLibrary(byte[] path) {}
  /** The stand-in never counts any key as valid: a key is refused and the status dialog says so. */
  public static void setRegistration(String name, String key) { command(() -> EngineNavigation.refuseRegistration(key)); }
  public static Object spawnSwingMozilla(MozillaBrowserCanvas canvas, Object requestFrom, boolean onEdt) {
    return query(() -> EngineNavigation.spawn(canvas), requestFrom, onEdt);
  }
  public static void destroyNativeBrowserInstance(MozillaPointer p, Object lock, boolean onEdt) {
    runOnMozillaThreadSynchronously(() -> { if (known(p)) EngineNavigation.destroy(browser(p)); }, lock, onEdt);
  }
  public static String getMozillaVersion(Object lock, boolean onEdt) { return ""; }

  // navigation / content
  public static void loadURL(MozillaPointer p, String url) { command(() -> EngineNavigation.loadURL(browser(p), url, null, null, null)); }
  /** headers: "Name: value" lines; an empty post body loads as a GET. */
  public static void loadURLWithPost(MozillaPointer p, int loadFlags, String url, byte[] postData, String referrer, String headers) {
    command(() -> EngineNavigation.loadURL(browser(p), url, postData != null && postData.length > 0 ? postData : null, referrer, headers));
  }
  /** html = the HTML text; base = the base URL as the caller wrapped it; url = the base URL if it parses, else a default. */
  public static void loadHTML(MozillaPointer p, String html, String base, String url) {
    command(() -> EngineNavigation.loadHTML(browser(p), html, url));
  }
  /** Acts at once on the caller's thread: the engine thread may be busy reading the page being stopped. */
  public static void stopLoad(MozillaPointer p) { EngineNavigation.stop(browser(p)); }
  public static void reload(MozillaPointer p, int nativeFlags) { command(() -> EngineNavigation.reload(browser(p), nativeFlags)); }
  public static void goBack(MozillaPointer p) { command(() -> EngineNavigation.goBack(browser(p))); }
  public static void goForward(MozillaPointer p) { command(() -> EngineNavigation.goForward(browser(p))); }
  public static boolean canGoBack(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> EngineNavigation.canGoBack(browser(p)), lock, onEdt); }
  public static boolean canGoForward(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> EngineNavigation.canGoForward(browser(p)), lock, onEdt); }
  public static String getTitle(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).title, lock, onEdt); }
  /** A pointer to the browser's document (one more pointer to its address); null for an unknown browser. */
  public static DocumentPointer getDocument(MozillaPointer p, Object lock, boolean onEdt) {
    return query(() -> known(p) ? new DocumentPointer(EngineDom.ref(EngineDom.document(browser(p)))) : null, lock, onEdt);
  }
  /** pageData = the link's URL, extraData = the target, each NUL-terminated; the link opens in a new window. */
  public static void openInWindow(MozillaPointer p, byte[] pageData, byte[] extraData, Object unused) {
    command(() -> EngineNavigation.openWindow(browser(p), new String(pageData, java.nio.charset.StandardCharsets.UTF_8).split("\u0000")[0]));
  }
  public static void saveToFile(MozillaPointer p, String dataDir, String file, boolean flag) {
    command(() -> EngineNavigation.saveToFile(browser(p), dataDir, file));
  }
  /** Draws on the caller's thread from the published page, as painting does. */
  public static BufferedImage savePageToBufferedImage(MozillaPointer p, boolean fullPage, boolean scrollBars, Object lock, boolean onEdt) {
    return known(p) ? EngineRender.image(browser(p), fullPage, scrollBars) : null;
  }
  public static void makeImageUrl(int id, BufferedImage image) { EngineNavigation.makeImageUrl(id, image); }

  // editing
  public static void copy(MozillaPointer p) { command(() -> EngineEditing.copy(browser(p))); }
  public static void cut(MozillaPointer p) { command(() -> EngineEditing.cut(browser(p))); }
  public static void paste(MozillaPointer p) { command(() -> EngineEditing.paste(browser(p))); }
  public static void selectAll(MozillaPointer p) { command(() -> EngineEditing.selectAll(browser(p))); }
  public static void undoOnFocused(MozillaPointer p) { command(() -> EngineEditing.undo(browser(p))); }
  public static void redoOnFocused(MozillaPointer p) { command(() -> EngineEditing.redo(browser(p))); }
  public static boolean canDoUndoOnFocused(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> !browser(p).undo.isEmpty(), lock, onEdt); }
  public static boolean canDoRedoOnFocused(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> !browser(p).redo.isEmpty(), lock, onEdt); }
  public static void insertHTML(MozillaPointer p, String html) { command(() -> EngineEditing.insertHTML(browser(p), html)); }
  public static void switchEditingMode(MozillaPointer p, boolean on) { command(() -> browser(p).editing = on); }
  public static boolean getHTMLEditingMode(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).editing, lock, onEdt); }
  public static String getSelectedText(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> EngineEditing.selectedText(browser(p)), lock, onEdt); }
  public static void sendKeyToFocused(MozillaPointer p, int keyCode, int modifiers) { command(() -> EngineInput.sendKey(browser(p), keyCode, modifiers)); }

  // view
  public static void setSize(MozillaPointer p, int w, int h) {
    command(() -> EngineNavigation.setSize(browser(p), w, h));
  }
  public static void setShowScrollBars(MozillaPointer p, boolean show) { command(() -> { browser(p).scrollBars = show; EngineRender.repaint(browser(p)); }); }
  public static void scrollToX(MozillaPointer p, int x) { command(() -> EngineRender.scrollTo(browser(p), x, browser(p).scrollY)); }
  public static void scrollToY(MozillaPointer p, int y) { command(() -> EngineRender.scrollTo(browser(p), browser(p).scrollX, y)); }
  /** {totalWidth, totalHeight, currentWidth, currentHeight, xPos, yPos}: the page's extent (at least the view). Called on the engine thread. */
  public static int[] browserGetScrollbarInfo(MozillaPointer p) { return EngineRender.scrollbarInfo(browser(p)); }
  public static void textZoom(MozillaPointer p, boolean increase) { command(() -> { browser(p).textZoom += increase ? 1 : -1; EngineRender.repaint(browser(p)); }); }
  public static void setFullZoom(MozillaPointer p, double z) { command(() -> { browser(p).fullZoom = z; EngineRender.repaint(browser(p)); }); }
  public static double getFullZoom(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).fullZoom, lock, onEdt); }
  public static void setActivateBrowser(MozillaPointer p, boolean active) {}
  public static void setPopupParentWindow(MozillaPointer p, boolean b) { command(() -> browser(p).popupParent = b); }
  public static boolean getPopupParentWindow(MozillaPointer p, Object lock, boolean onEdt) { return query(() -> browser(p).popupParent, lock, onEdt); }
  public static void enableLoadImages(MozillaPointer p, boolean b) { command(() -> browser(p).loadImages = b); }
  public static void enablePlugins(MozillaPointer p, boolean b) { command(() -> browser(p).plugins = b); }

  // scripting
  public static void executeScript(MozillaPointer p, String script) { command(() -> EngineScript.evaluate(browser(p), script)); }
  public static String executeScriptWithResult(MozillaPointer p, String script, Object lock, boolean onEdt) {
    return query(() -> EngineScript.evaluate(browser(p), script), lock, onEdt);
  }
  public static void setJavascriptEnabled(boolean on) { command(() -> EngineScript.enabled = on); }

  // find
  /** b1 match case, b2 search backwards, b3 wrap around (the canvas's order); 1 = found. */
  public static int findInPage(MozillaPointer p, String text, boolean b1, boolean b2, boolean b3, Object lock, boolean onEdt) {
    return query(() -> EngineFind.findInPage(browser(p), text, b1, b2, b3) ? 1 : 0, lock, onEdt);
  }
  public static void findAndHighlight(MozillaPointer p, String term, int color, int flags, FindBundle bundle, int timesliceMs) {
    command(() -> EngineFind.findAndHighlight(browser(p), term, color, flags, bundle, timesliceMs));
  }
  public static void findServiceClearAllMatches(MozillaPointer p) { command(() -> EngineFind.clearAllMatches(browser(p))); }
  public static void findServiceNextMatch(MozillaPointer p, int directionFlags) { command(() -> EngineFind.nextMatch(browser(p), directionFlags)); }

  // prefs / cookies / cache / proxy (EngineNet)
  public static void setPrefProperty(String k, boolean v) { command(() -> EngineNet.prefs.put(k, v)); }
  public static void setPrefProperty(String k, int v) { command(() -> EngineNet.prefs.put(k, v)); }
  public static void setPrefProperty(String k, String v) { command(() -> EngineNet.prefs.put(k, v)); }
  public static int getBoolPref(String k, Object lock, boolean onEdt) { return query(() -> Boolean.TRUE.equals(EngineNet.prefs.get(k)) ? 1 : 0, lock, onEdt); }
  public static int getIntPref(String k, Object lock, boolean onEdt) {
    return query(() -> EngineNet.prefs.get(k) instanceof Integer ? (Integer) EngineNet.prefs.get(k) : 0, lock, onEdt);
  }
  public static String getStringPref(String k, Object lock, boolean onEdt) {
    return query(() -> EngineNet.prefs.get(k) instanceof String ? (String) EngineNet.prefs.get(k) : null, lock, onEdt);
  }
  public static void setCookie(String url, String cookie) { command(() -> EngineNet.setCookie(url, cookie)); }
  public static String getCookie(String url, Object lock, boolean onEdt) { return query(() -> EngineNet.cookieHeader(url), lock, onEdt); }
  public static void deleteAllCookies() { command(EngineNet::deleteAllCookies); }
  public static void setCookieMode(int mode) { command(() -> EngineNet.cookieMode = mode); }
  public static int getCookieMode(Object lock, boolean onEdt) { return query(() -> EngineNet.cookieMode, lock, onEdt); }
  public static void clearCache() { command(EngineNet::clearCache); }
  public static void useProxy(int type) { command(() -> EngineNet.proxyType = type); }
  public static void setProxySettings(String server, int port, int protocol) { command(() -> EngineNet.setProxySettings(server, port, protocol)); }
  public static void setProxyBypasses(String bypasses) { command(() -> EngineNet.proxyBypasses = bypasses == null ? "" : bypasses); }
  public static String getProxyBypasses(Object lock, boolean onEdt) { return query(() -> EngineNet.proxyBypasses, lock, onEdt); }
  public static void autoconfigureProxy(String url) { command(() -> EngineNet.autoconfigureProxy(url)); }

  // certificates (EngineNet)
  public static void importCertificate(byte[] der, int len, boolean trusted, String name) {
    command(() -> EngineNet.importCertificate(der, len, trusted, name));
  }
  public static void deleteCertificate(byte[] der, int len) { command(() -> EngineNet.certificates.remove(EngineNet.certificate(der, len))); }
  public static void setCertificateTrust(byte[] der, int len, boolean trusted) {
    command(() -> { EngineNet.Certificate c = EngineNet.certificate(der, len); if (c != null) c.trusted = trusted; });
  }
  public static boolean getCertificateTrust(byte[] der, int len, Object lock, boolean onEdt) {
    return query(() -> { EngineNet.Certificate c = EngineNet.certificate(der, len); return c != null && c.trusted; }, lock, onEdt);
  }
  public static Object[] getCertificates(Object lock, boolean onEdt) {
    return query(() -> EngineNet.certificates.stream().map(c -> c.der.clone()).toArray(), lock, onEdt);
  }
  public static String[] getCertificateNameList(Object lock, boolean onEdt) {
    return query(() -> EngineNet.certificates.stream().map(c -> c.name).filter(Objects::nonNull).toArray(String[]::new), lock, onEdt);
  }
  public static byte[] getCertificateByName(String name, Object lock, boolean onEdt) {
    return query(() -> EngineNet.certificates.stream().filter(c -> Objects.equals(c.name, name)).map(c -> c.der.clone()).findFirst().orElse(null), lock, onEdt);
  }
  /** Keeps the CA certificate without a name; no trust is given with it. */
  public static void importCertificateAuthorityCertificate(byte[] der) {
    command(() -> { if (EngineNet.certificate(der, der.length) == null) EngineNet.certificates.add(new EngineNet.Certificate(der.clone(), null, false)); });
  }
  /** Keeps the file's certificates and uses its keys as client keys for https. */
  public static void importPkcs12File(String path, String password) { command(() -> EngineNet.importPkcs12File(path, password)); }
  public static void setGUIFrozen(boolean frozen) { guiFrozen = frozen; }
  public static boolean isInCertificateDialog() { return guiFrozen; }

  // history
  /** Each history gets its own handle to the browser. */
  public static HistoryPointer getHistory(MozillaPointer p, Object lock, boolean onEdt) {
    return query(() -> known(p) ? new HistoryPointer(handle(browser(p))) : null, lock, onEdt);
  }
  /** Drops this history's own handle; the browser's other histories keep theirs. */
  public static void releaseHistory(HistoryPointer h) { command(() -> handles.remove(h.getAddress())); }
  public static void historyClearEntries(HistoryPointer h, int mode) {
    command(() -> { EngineBrowser b = browser(h); b.pages.clear(); b.historyIndex = -1; });
  }
  public static int historyGetCount(HistoryPointer h, Object lock, boolean onEdt) { return query(() -> browser(h).pages.size(), lock, onEdt); }
  public static int historyGetIndex(HistoryPointer h, Object lock, boolean onEdt) { return query(() -> browser(h).historyIndex, lock, onEdt); }
  public static int historyGetMaxLength(HistoryPointer h, Object lock, boolean onEdt) { return query(() -> browser(h).historyMaxLength, lock, onEdt); }
  public static IHistoryPage historyGetPageAtIndex(HistoryPointer h, int index, boolean forward, Object lock, boolean onEdt) {
    return query(() -> { List<IHistoryPage> l = browser(h).pages; return index >= 0 && index < l.size() ? l.get(index) : null; }, lock, onEdt);
  }
  public static void historySetMaxLength(HistoryPointer h, int max) { command(() -> browser(h).historyMaxLength = max); }

  // custom protocols
  public static void registerProtocol(MozillaPointer p, String scheme) {
    command(() -> { Set<String> s = browser(p).protocols; synchronized (s) { s.add(scheme); } });
  }
  /** Straight to the channel (not through the engine queue: the engine thread is waiting for the channel). */
  public static void protocolOnStart(MozillaPointer p, ChannelPointer c, String contentType) { EngineNet.protocolOnStart(c, contentType); }
  public static void protocolOnStop(MozillaPointer p, ChannelPointer c, int status) { EngineNet.protocolOnStop(c, status); }
  public static void protocolOnData(MozillaPointer p, ChannelPointer c, byte[] data) { EngineNet.protocolOnData(c, data); }

  // printing
  public static void print(MozillaPointer p, SwingPrintBundle bundle) { command(() -> EnginePrint.print(browser(p), bundle)); }
  public static void printPreview(MozillaPointer owner, MozillaPointer preview, SwingPrintBundle bundle) {
    command(() -> EnginePrint.printPreview(browser(owner), browser(preview), bundle));
  }

  // W3C DOM bridge
  // (called on the engine thread by NativeDomAccess)
  public static Document getDomDocument(MozillaPointer p, DomServicesForNative services) { return known(p) ? EngineDom.getDomDocument(browser(p), services) : null; }
  public static Node getDomNodeFromLegacyNodePointer(NodePointer n, DomServicesForNative services) { return EngineDom.getNode(n, services); }
  public static void invokeDomOperation(ManagedSupportsPointer target, String className, String methodName, String signature, Object[] args, DomResultHolder holder) {
    EngineDom.invoke(target, className, methodName, signature, args, holder);
  }
  public static void releaseSupportsPointer(SupportsPointer p) { command(() -> EngineDom.release(p.getAddress())); }
  // legacy DOM API (GetDomDoc): opcode on a document/node/range (target null: the canvas's document); wait false = nobody reads the answer
  public static Object domOperation(MozillaBrowserCanvas canvas, Addressable target, int operation, Object[] args, boolean wait, Object lock, boolean onEdt) {
    if (wait) return query(() -> EngineDom.operation(canvas, target, operation, args), lock, onEdt);
    command(() -> EngineDom.operation(canvas, target, operation, args));
    return null;
  }

  // widgets: painting / input / clipboard
  /** Paints on the calling thread (the EDT), into the window's DrawTarget, before returning. */
  public static void startSwingWindowPaint(SwingWindowPointer w, int x, int y, int width, int height, Graphics g, Object paintData, Object lockTarget) {
    EngineRender.paint(w, x, y, width, height, g, lockTarget);
  }
  public static void startSwingWindowPaintNow(SwingWindowPointer w, int x, int y, int width, int height, Graphics g) { EngineRender.paint(w, x, y, width, height, g); }
  public static void dispatchMouseEvent(SwingWindowPointer w, int x, int y, int clickCount, int button, int modifiers, int kind, boolean popupTrigger, boolean shift, boolean ctrl) {
    command(() -> EngineInput.mouse(w, x, y, clickCount, button, modifiers, kind, popupTrigger));
  }
  /** The arguments as SwingWindow.sendPointerEvent passes them (through DispatchMouseEventTask's wheel constructor). */
  public static void dispatchMouseScrollEvent(SwingWindowPointer w, int x, int y, int modifiers, int scrollType, int clickCount, int button, int wheelRotation) {
    command(() -> EngineInput.wheel(w, wheelRotation));
  }
  public static void dispatchKeyEvent(SwingWindowPointer w, char keyChar, int modifiers, int kind, int keyCode, int nativeType, long nativeCode, long nativeModifiers) {
    command(() -> EngineInput.key(w, keyChar, modifiers, kind, keyCode));
  }
  public static void dispatchFocusEvent(SwingWindowPointer w, boolean focused, boolean deferred) {}
  public static void swingWindowPluginManage(SwingWindowPointer w, boolean removing, Component nativeComponent, Object lock, boolean onEdt) {}
  public static boolean swingTransferableIsFlavourSupported(TransferablePointer t, String flavorName, Object lock, boolean onEdt) {
    return query(() -> EngineEditing.isFlavourSupported(t, flavorName), lock, onEdt);
  }
  public static Object swingTransferableGetData(TransferablePointer t, String flavorName, Object lock, boolean onEdt) {
    return query(() -> EngineEditing.data(t, flavorName), lock, onEdt);
  }
  public static void swingWindowUpdateBounds(SwingWindowPointer w, int visibleX, int visibleY, int visibleWidth, int visibleHeight, int x, int y, int width, int height) {}

  // plugins / applets / LiveConnect
  public static void forEachPluginTag(PluginTagCallback cb) { command(() -> EnginePlugins.forEachPluginTag(cb)); }
  public static void shutdownPlugin(PluginPortPointer p, Object lock, boolean onEdt) {}
  public static CocoaViewPointer createOSXPluginPort() { return CocoaViewPointer.NULL; }
  /** The legacy applet stack (AppletWrapper ids) is not driven by this engine: no applet has such an id. */
  public static void doAppletShowDocument(int appletId, String url, String target) {}
  /** An applet's showDocument: the page of its tag follows the link (a target opens a new window). */
  public static void appletPluginInstanceShowDocument(ManagedSupportsPointer inst, String url, String target) {
    command(() -> { EnginePlugins.Tag t = EnginePlugins.tag(inst.getAddress()); if (t != null) EngineNavigation.openLink(t.browser, url, target); });
  }
  // LiveConnect (EnginePlugins): applet -> page script on the engine thread; script objects are handles (ForeignObjects)
  public static Object appletPluginInstanceGetDomWindow(ManagedSupportsPointer inst) { return query(() -> EnginePlugins.domWindow(inst.getAddress()), null, false); }
  public static Object foreignObjectEvaluate(ManagedSupportsPointer o, String script) { return query(() -> EnginePlugins.evaluate(o.getAddress(), script), null, false); }
  public static Object foreignObjectGetProperty(ManagedSupportsPointer o, String name, int index) {
    return query(() -> EnginePlugins.getProperty(o.getAddress(), name, index), null, false);
  }
  public static void foreignObjectSetProperty(ManagedSupportsPointer o, String name, int index, Variant v) {
    runOnMozillaThreadSynchronously(() -> EnginePlugins.setProperty(o.getAddress(), name, index, v), null, false);
  }
  public static void foreignObjectRemoveProperty(ManagedSupportsPointer o, String name) {
    runOnMozillaThreadSynchronously(() -> EnginePlugins.removeProperty(o.getAddress(), name), null, false);
  }
  public static Object foreignObjectInvoke(ManagedSupportsPointer o, String name, Object[] args) { return query(() -> EnginePlugins.invoke(o.getAddress(), name, args), null, false); }
  // the legacy applet stack (JSBridge, AppletWrapper ids): obj is a script object handle as above; no window is made
  // for it (a JSObject needs an AppletWrapper, which this engine does not drive), so appletCallGetWindow answers null
  public static Object appletCallGetMember(String name, int obj, int inst, Object lock, boolean b) { return query(() -> EnginePlugins.getProperty(obj, name, 0), lock, b); }
  public static Object appletCallGetSlot(int index, int obj, int inst, Object lock, boolean b) { return query(() -> EnginePlugins.getProperty(obj, null, index), lock, b); }
  public static void appletCallSetMember(String name, Object value, int obj, int inst) { command(() -> EnginePlugins.setProperty(obj, name, 0, value)); }
  public static void appletCallSetSlot(int index, Object value, int obj, int inst) { command(() -> EnginePlugins.setProperty(obj, null, index, value)); }
  public static Object appletCallCall(String method, Object[] args, int obj, int inst, Object lock, boolean b) { return query(() -> EnginePlugins.invoke(obj, method, args), lock, b); }
  public static Object appletCallEval(String script, int obj, int inst, Object lock, boolean b) { return query(() -> EnginePlugins.evaluate(obj, script), lock, b); }
  public static String appletCallToString(int obj, int inst, Object lock, boolean b) {
    return query(() -> { Object v = EnginePlugins.evaluate(obj, "String(this)"); return v == null ? null : v.toString(); }, lock, b);
  }
  public static Object appletCallGetWindow(int inst, Object lock, boolean b) { return null; }
  public static void appletCallFinalize(int obj, int inst) { command(() -> handles.remove((long) obj)); }
}
