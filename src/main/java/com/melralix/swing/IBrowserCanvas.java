/*
 * Contract for an embedded browser view: a caller places getComponent in an AWT or Swing
 * container, then drives navigation, editing, printing, proxy, cookie, cache and script calls and
 * observes results through the add/remove listener pairs. The int constants name codes that some
 * int parameters accept, though the types do not restrict those parameters to them. Further
 * features come through service objects returned by getters such as getHistory, getPluginService,
 * getZoomService and getOptionsService.
 */
package com.melralix.swing;

import com.melralix.swing.dom.IDocument;
import com.melralix.swing.event.AppletListener;
import com.melralix.swing.event.BrowserListener;
import com.melralix.swing.event.JavascriptListener;
import com.melralix.swing.event.KeyListener;
import com.melralix.swing.event.MouseListener;
import com.melralix.swing.event.NetworkListener;
import com.melralix.swing.event.PromptListener;
import com.melralix.swing.event.WindowListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.print.attribute.PrintRequestAttributeSet;

import org.w3c.dom.Node;

public abstract interface IBrowserCanvas
{
  /**
   * Orientation codes 0 and 1.
   */
  public static final int PRINT_ORIENTATION_PORTRAIT = 0;
  public static final int PRINT_ORIENTATION_LANDSCAPE = 1;
  /**
   * Modifier bits named to match sendKeyPressToElement's modifiers argument; they are separate
   * bits, so shift plus ctrl is 1 | 2 = 3.
   */
  public static final int KEY_MODIFIER_SHIFT_DOWN = 1;
  public static final int KEY_MODIFIER_CTRL_DOWN = 2;
  /**
   * Key codes for sendKeyPressToElement's keyCode argument.
   */
  public static final int KEY_CODE_BACKSPACE = 8;
  public static final int KEY_CODE_TAB = 9;
  public static final int KEY_CODE_DELETE = 46;
  /**
   * Reload types for reload(int); BYPASS_PROXY_AND_CACHE is 3, which equals RELOAD_BYPASS_CACHE |
   * RELOAD_BYPASS_PROXY (1 | 2).
   */
  public static final int RELOAD_NORMAL = 0;
  public static final int RELOAD_BYPASS_CACHE = 1;
  public static final int RELOAD_BYPASS_PROXY = 2;
  public static final int RELOAD_BYPASS_PROXY_AND_CACHE = 3;
  /**
   * Action codes for the two print overloads.
   */
  public static final int PRINT_DEFAULT_ACTION = 0;
  public static final int PRINT_SHOW_DIALOG_BOX = 1;
  public static final int PRINT_SILENT = 2;

  public abstract String getBrowserType();

  /**
   * The AWT component that shows the page; it has to be added to a container before anything is
   * visible.
   */
  public abstract Component getComponent();

  public abstract String getProductName();

  public abstract String getVersion();

  public abstract String getMelraLixVersion();

  public abstract String getCompanyName();

  public abstract void undo();

  public abstract void redo();

  public abstract boolean canUndo();

  public abstract boolean canRedo();

  public abstract void copy();

  public abstract void cut();

  public abstract void selectAll();

  /**
   * The String and URL overloads take a plain address; the five-argument form further down also
   * carries load flags, POST data, a referrer and extra headers.
   */
  public abstract void loadURL(String url);

  public abstract void loadURL(URL url);

  public abstract void stopLoad();

  public abstract void reload(int reloadType);

  public abstract boolean canGoBack();

  /**
   * Three ways to hand in the same markup (String, byte array or stream), each resolved against
   * baseUrl.
   */
  public abstract void loadHTML(String html, String baseUrl);

  public abstract void loadHTML(byte[] html, String baseUrl);

  public abstract void loadHTML(InputStream html, String baseUrl);

  public abstract boolean canGoForward();

  public abstract void goBack();

  public abstract void goForward();

  public abstract String getTitle();

  public abstract String getURL();

  public abstract void enableProxy();

  public abstract void disableProxy();

  public abstract boolean isProxyEnabled();

  /**
   * Proxy lookup takes an int protocol code while the setter takes a whole ProxySetting, so the
   * protocol travels inside that object.
   */
  public abstract ProxySetting getProxyProtocol(int protocol);

  public abstract void setProxyProtocol(ProxySetting setting);

  public abstract String getProxyBypasses();

  public abstract void setProxyBypasses(String bypasses);

  public abstract void autoconfigureProxy(String configUrl);

  /**
   * Returns the package's own IDocument view; getW3CDocument further down returns a standard
   * org.w3c.dom.Node instead.
   */
  public abstract IDocument getDocument();

  public abstract void allowPopups(boolean allow);

  public abstract boolean getAllowPopups();

  public abstract boolean getJavascriptEnabled();

  public abstract void setJavascriptEnabled(boolean enabled);

  public abstract IHistory getHistory();

  public abstract void saveToFile(String fileName);

  public abstract void enableDefaultContextMenu(boolean enabled);

  public abstract boolean getDefaultContextMenuStatus();

  public abstract boolean getHTMLEditingMode();

  public abstract boolean getPopupParentWindow();

  public abstract void setHTMLEditingMode(boolean enabled);

  public abstract boolean isScrollBarsVisible();

  public abstract void loadURL(int loadFlags, String url, byte[] postData, String referrer, String headers);

  public abstract void paste();

  public abstract void print(int printAction);

  /**
   * The PrinterJob overload lets the caller supply the job rather than use a default one.
   */
  public abstract void print(int printAction, PrinterJob printerJob);

  public abstract void setPrintRequestAttributeSet(PrintRequestAttributeSet attributes);

  public abstract PrintRequestAttributeSet getPrintRequestAttributeSet();

  public abstract int printPreview();

  public abstract IBrowserCanvas printPreviewInNewWindow(boolean enabled);

  public abstract void setPrintBackground(boolean enabled);

  /**
   * The argument order is top, bottom, left, right, and the four getters below read back those
   * same values.
   */
  public abstract void setPrinterMargin(int top, int bottom, int left, int right);

  public abstract int getPrinterMarginTop();

  public abstract int getPrinterMarginBottom();

  public abstract int getPrinterMarginLeft();

  public abstract int getPrinterMarginRight();

  public abstract void setPopupParentWindow(boolean enabled);

  public abstract void showScrollBars(boolean visible);

  public abstract void setPrefProperty(String name, boolean value);

  public abstract void setPrefProperty(String name, int value);

  public abstract void setPrefProperty(String name, String value);

  /**
   * Each add method has a matching remove method taking the same listener type.
   */
  public abstract void addBrowserListener(BrowserListener listener);

  public abstract void addJavascriptListener(JavascriptListener listener);

  public abstract void addNetworkListener(NetworkListener listener);

  /**
   * Mouse and key listeners are the package's own event types, not the AWT interfaces of the same
   * simple name.
   */
  public abstract void addMouseListener(com.melralix.swing.event.MouseListener listener);

  public abstract void addKeyListener(com.melralix.swing.event.KeyListener listener);

  /**
   * ElementListener comes from a separate event.dispatch package.
   */
  public abstract void addElementListener(com.melralix.event.dispatch.ElementListener listener);

  public abstract void addWindowListener(WindowListener listener);

  public abstract void addPromptListener(PromptListener listener);

  public abstract void addAppletListener(AppletListener listener);

  public abstract void removeWindowListener(WindowListener listener);

  public abstract void removeBrowserListener(BrowserListener listener);

  public abstract void removeJavascriptListener(JavascriptListener listener);

  public abstract void removeNetworkListener(NetworkListener listener);

  public abstract void removeMouseListener(com.melralix.swing.event.MouseListener listener);

  public abstract void removeKeyListener(com.melralix.swing.event.KeyListener listener);

  public abstract void removeElementListener(com.melralix.event.dispatch.ElementListener listener);

  public abstract void removePromptListener(PromptListener listener);

  public abstract void removeAppletListener(AppletListener listener);

  /**
   * executeScript discards any result; executeScriptWithReturn hands the result back as a String.
   */
  public abstract void executeScript(String script);

  public abstract String executeScriptWithReturn(String script);

  /**
   * Three POST forms: a raw body string, or a file upload under a form field name, with or without
   * an explicit content type.
   */
  public abstract void httpPOST(String url, String postData);

  public abstract void httpPOST(String url, File file, String fieldName, String contentType);

  public abstract void httpPOST(String url, File file, String fieldName);

  /**
   * Typed getters that mirror the three setPrefProperty overloads for boolean, int and String.
   */
  public abstract boolean getBoolPrefProperty(String name);

  public abstract int getIntPrefProperty(String name);

  public abstract String getStringPrefProperty(String name);

  public abstract boolean isCacheDisabled();

  public abstract void disableCache();

  public abstract void enableCache();

  public abstract void addBlockedURL(String url);

  public abstract void removeBlockedURL(String url);

  public abstract String getSelectedText();

  public abstract void highlightSelectedText(Color color);

  public abstract void enableCookies();

  public abstract void disableCookies();

  public abstract boolean isCookiesEnabled();

  public abstract void enablePlugins(boolean enabled);

  public abstract boolean isPluginsEnabled();

  public abstract IPluginService getPluginService();

  /**
   * Turns an in-memory image into a URL string that page content can reference.
   */
  public abstract String makeImageUrl(BufferedImage image);

  public abstract void insertHTML(String html);

  public abstract String getCookie(String url);

  public abstract String getCookie();

  public abstract void setCookie(String cookie);

  public abstract void setCookie(String url, String cookie);

  public abstract void deleteCookies();

  public abstract void sendKeyPressToElement(int keyCode, int modifiers);

  public abstract void increaseTextZoom();

  public abstract void decreaseTextZoom();

  public abstract IZoomService getZoomService();

  public abstract Node getW3CDocument();

  /**
   * Captures the page either as the visible area or the full page, optionally with scroll bars;
   * savePageToBitmapImage writes to a file and returns an int.
   */
  public abstract BufferedImage saveToBufferedImage(boolean fullPage, boolean withScrollBars);

  public abstract int savePageToBitmapImage(String fileName, boolean fullPage);

  public abstract void setPreferredSize(int width, int height);

  public abstract void disableHTTPSDialog(boolean disabled);

  /**
   * Getter for disableHTTPSDialog.
   */
  public abstract boolean getdisableHTTPSDialog();

  public abstract void enableImageLoading(boolean enabled);

  public abstract void dispatchClickEventToPoint(int x, int y);

  public abstract void setHTTPHeadersEnabled(boolean enabled);

  public abstract boolean getHTTPHeadersEnabled();

  public abstract IOptionsService getOptionsService();
}
