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
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Plain stand-in for the native browser engine (the JNI bridge library is not available here).
 * Keeps what it is given and answers from it; it renders no pages.
 */
public final class NativeMozillaLibrary {
  private NativeMozillaLibrary() {}
  // opaque predicates: all must stay false; keep them non-final (CertificateDialog assigns controlFlag)
  public static boolean flowFlag, branchGuard, branchFlag, controlFlag, alternateFlow, interrupted, breakFlag;
  public static boolean trace = false, DEBUG = false;

  // threading
  public static void runOnMozillaThread(Runnable r) {}
  public static void runOnMozillaThreadSynchronously(Runnable r, Object lock, boolean onEdt) {}

  // lifecycle / loader
  public static void loadLibraries(LoadConfiguration c) {}
  public static void shutdownMozilla() {}
  public static boolean isLittleEndian() { return true; }
  public static void killGTK(Object treeLock, boolean onEdt) {}
  public static void processWindowsMessages(int timeoutMillis) {}
  public static int preloadWindowsActivationContext(String libraryPath, String assemblyDir) { return 0; }
  public static void safeLoad(String path) {}
  public static void preloadOsxLibrary(byte[] path) {}
  public static void setRegistration(String name, String key) {}
  public static Object spawnSwingMozilla(MozillaBrowserCanvas canvas, Object requestFrom, boolean onEdt) { return null; }
  public static void destroyNativeBrowserInstance(MozillaPointer p, Object lock, boolean onEdt) {}
  public static String getMozillaVersion(Object lock, boolean onEdt) { return null; }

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
  public static String getTitle(MozillaPointer p, Object lock, boolean onEdt) { return null; }
  public static DocumentPointer getDocument(MozillaPointer p, Object lock, boolean onEdt) { return null; }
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
  public static void switchEditingMode(MozillaPointer p, boolean on) {}
  public static boolean getHTMLEditingMode(MozillaPointer p, Object lock, boolean onEdt) { return false; }
  public static String getSelectedText(MozillaPointer p, Object lock, boolean onEdt) { return null; }
  public static void sendKeyToFocused(MozillaPointer p, int keyCode, int modifiers) {}

  // view
  public static void setSize(MozillaPointer p, int w, int h) {}
  public static void setShowScrollBars(MozillaPointer p, boolean show) {}
  public static void scrollToX(MozillaPointer p, int x) {}
  public static void scrollToY(MozillaPointer p, int y) {}
  public static int[] browserGetScrollbarInfo(MozillaPointer p) { return null; }
  public static void textZoom(MozillaPointer p, boolean increase) {}
  public static void setFullZoom(MozillaPointer p, double z) {}
  public static double getFullZoom(MozillaPointer p, Object lock, boolean onEdt) { return 1.0; }
  public static void setActivateBrowser(MozillaPointer p, boolean active) {}
  public static void setPopupParentWindow(MozillaPointer p, boolean b) {}
  public static boolean getPopupParentWindow(MozillaPointer p, Object lock, boolean onEdt) { return false; }
  public static void enableLoadImages(MozillaPointer p, boolean b) {}
  public static void enablePlugins(MozillaPointer p, boolean b) {}

  // scripting
  public static void executeScript(MozillaPointer p, String script) {}
  public static String executeScriptWithResult(MozillaPointer p, String script, Object lock, boolean onEdt) { return null; }
  public static void setJavascriptEnabled(boolean on) {}

  // find
  public static int findInPage(MozillaPointer p, String text, boolean b1, boolean b2, boolean b3, Object lock, boolean onEdt) { return 0; }
  public static void findAndHighlight(MozillaPointer p, String term, int color, int flags, FindBundle bundle, int timesliceMs) {}
  public static void findServiceClearAllMatches(MozillaPointer p) {}
  public static void findServiceNextMatch(MozillaPointer p, int directionFlags) {}

  // prefs / cookies / cache / proxy
  public static void setPrefProperty(String k, boolean v) {}
  public static void setPrefProperty(String k, int v) {}
  public static void setPrefProperty(String k, String v) {}
  public static int getBoolPref(String k, Object lock, boolean onEdt) { return 0; }
  public static int getIntPref(String k, Object lock, boolean onEdt) { return 0; }
  public static String getStringPref(String k, Object lock, boolean onEdt) { return null; }
  public static void setCookie(String url, String cookie) {}
  public static String getCookie(String url, Object lock, boolean onEdt) { return null; }
  public static void deleteAllCookies() {}
  public static void setCookieMode(int mode) {}
  public static int getCookieMode(Object lock, boolean onEdt) { return 0; }
  public static void clearCache() {}
  public static void useProxy(int type) {}
  public static void setProxySettings(String server, int port, int protocol) {}
  public static void setProxyBypasses(String bypasses) {}
  public static String getProxyBypasses(Object lock, boolean onEdt) { return null; }
  public static void autoconfigureProxy(String url) {}

  // certificates
  public static void importCertificate(byte[] der, int len, boolean trusted, String name) {}
  public static void deleteCertificate(byte[] der, int len) {}
  public static void setCertificateTrust(byte[] der, int len, boolean trusted) {}
  public static boolean getCertificateTrust(byte[] der, int len, Object lock, boolean onEdt) { return false; }
  public static Object[] getCertificates(Object lock, boolean onEdt) { return new Object[0]; }
  public static String[] getCertificateNameList(Object lock, boolean onEdt) { return new String[0]; }
  public static byte[] getCertificateByName(String name, Object lock, boolean onEdt) { return null; }
  public static void importCertificateAuthorityCertificate(byte[] der) {}
  public static void importPkcs12File(String path, String password) {}
  public static void setGUIFrozen(boolean frozen) {}
  public static boolean isInCertificateDialog() { return false; }

  // history
  public static HistoryPointer getHistory(MozillaPointer p, Object lock, boolean onEdt) { return null; }
  public static void releaseHistory(HistoryPointer h) {}
  public static void historyClearEntries(HistoryPointer h, int mode) {}
  public static int historyGetCount(HistoryPointer h, Object lock, boolean onEdt) { return 0; }
  public static int historyGetIndex(HistoryPointer h, Object lock, boolean onEdt) { return 0; }
  public static int historyGetMaxLength(HistoryPointer h, Object lock, boolean onEdt) { return 0; }
  public static IHistoryPage historyGetPageAtIndex(HistoryPointer h, int index, boolean forward, Object lock, boolean onEdt) { return null; }
  public static void historySetMaxLength(HistoryPointer h, int max) {}

  // custom protocols
  public static void registerProtocol(MozillaPointer p, String scheme) {}
  public static void protocolOnStart(MozillaPointer p, ChannelPointer c, String contentType) {}
  public static void protocolOnStop(MozillaPointer p, ChannelPointer c, int status) {}
  public static void protocolOnData(MozillaPointer p, ChannelPointer c, byte[] data) {}

  // printing
  public static void print(MozillaPointer p, SwingPrintBundle bundle) {}
  public static void printPreview(MozillaPointer owner, MozillaPointer preview, SwingPrintBundle bundle) {}

  // W3C DOM bridge
  public static Document getDomDocument(MozillaPointer p, DomServicesForNative services) { return null; }
  public static Node getDomNodeFromLegacyNodePointer(NodePointer n, DomServicesForNative services) { return null; }
  public static void invokeDomOperation(ManagedSupportsPointer target, String className, String methodName, String signature, Object[] args, DomResultHolder holder) {}
  public static void releaseSupportsPointer(SupportsPointer p) {}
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
  public static void swingWindowUpdateBounds(SwingWindowPointer w, int visibleX, int visibleY, int visibleWidth, int visibleHeight, int x, int y, int width, int height) {}
  public static boolean swingTransferableIsFlavourSupported(TransferablePointer t, String flavorName, Object lock, boolean onEdt) { return false; }
  public static Object swingTransferableGetData(TransferablePointer t, String flavorName, Object lock, boolean onEdt) { return null; }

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
