/*
 * Extends the browser canvas contract with engine-specific features: cookie and applet modes,
 * in-page search, scroll control, custom protocol handlers, certificate storage and trust, and
 * rendering tuning. Certificates can be managed by direct calls on the canvas or through the
 * object from getCertificateService.
 */
package com.melralix.swing;

import com.melralix.swing.event.BadCertificateListener;
import com.melralix.swing.event.ProtocolListener;

import java.security.cert.X509Certificate;

import org.w3c.dom.Node;

public abstract interface IMozillaBrowserCanvas extends IBrowserCanvas
{
  /**
   * Cookie and applet mode codes; setCookieMode and setAppletMode take plain ints, so any int
   * compiles and only these values are named.
   */
  public static final int COOKIE_ACCEPT_ALL = 0;
  public static final int COOKIE_ACCEPT_FROM_ORIGINATING_SERVER = 1;
  public static final int COOKIE_ACCEPT_NONE = 2;
  public static final int DISABLE_JAVA_APPLETS = 0;
  public static final int ENABLE_JAVA_APPLETS = 1;
  public static final int ENABLE_JAVA_APPLETS_WITHOUT_SECURITY = 2;

  public abstract void saveToFile(String fileName);

  public abstract String getMozillaVersion();

  public abstract void setCookieMode(int mode);

  public abstract int getCookieMode();

  /**
   * One-shot boolean search with its options as arguments; getFindService offers the highlighting
   * search that uses FindFlag instead.
   */
  public abstract boolean findInPage(String text, boolean matchCase, boolean searchBackwards, boolean wrapAround);

  public abstract IFindService getFindService();

  public abstract ScrollBarInfo getScrollBarInfo();

  public abstract void scrollToY(int y);

  public abstract void scrollToX(int x);

  public abstract void setProxyAuthentication(String user, String password);

  /**
   * Registers a ProtocolListener for the given protocol name.
   */
  public abstract void registerProtocol(String protocol, ProtocolListener listener);

  public abstract void launchFindInPageDialog();

  public abstract void importCertificate(X509Certificate certificate, boolean trusted);

  public abstract String[] getCertificateNameList();

  public abstract X509Certificate getCertificateByName(String name);

  public abstract X509Certificate[] getCertificates();

  public abstract void setCertificateTrust(X509Certificate certificate, boolean trusted);

  public abstract boolean getCertificateTrust(X509Certificate certificate);

  public abstract void deleteCertificate(X509Certificate certificate);

  public abstract ICertificateService getCertificateService();

  public abstract Node getW3CDocument();

  public abstract void addBadCertificateListener(BadCertificateListener listener);

  public abstract void removeBadCertificateListener(BadCertificateListener listener);

  /**
   * Takes a whole RenderingOptimization object.
   */
  public abstract void setRenderingOptimizations(RenderingOptimization optimization);

  public abstract void setAppletMode(int mode);

  public abstract void clearCache();
}
