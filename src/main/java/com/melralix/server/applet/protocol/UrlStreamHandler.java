/*
 * HTTP handler that picks a connection class per URL. Requests made from an AppContext that
 * AppletWrapper contains get a CachedHttpConnection carrying the host's cookie from the factory.
 * All other requests get a PlainHttpConnection.
 */
package com.melralix.server.applet.protocol;

import com.melralix.server.applet.AppletWrapper;
import com.melralix.swing.applet.CustomStreamHandlerFactory;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import sun.awt.AppContext;
import sun.net.www.protocol.http.Handler;

public class UrlStreamHandler extends Handler
{
  /**
   * Set only by the one-argument constructor; openConnection uses it for applet contexts, so with
   * the other constructors that path fails on a null factory.
   */
  CustomStreamHandlerFactory factory = null;

  public UrlStreamHandler(CustomStreamHandlerFactory custom) {
    factory = custom;
  }

  public UrlStreamHandler() {
  }

  public UrlStreamHandler(String s) {
  }

  public UrlStreamHandler(String s, int i) {
    super(s, i);
  }

  protected URLConnection openConnection(URL url) throws IOException {
    if (AppletWrapper.containsContext(AppContext.getAppContext())) {
      String s = factory.getCookieForDomain(url.getHost());
      return new CachedHttpConnection(url, this, s);
    }
    return new PlainHttpConnection(url, this);
  }
}
