/*
 * Plain HTTP connection that adds nothing to the JDK class; UrlStreamHandler uses it when the
 * current AppContext is not one AppletWrapper knows.
 */
package com.melralix.server.applet.protocol;

import java.io.IOException;
import java.net.URL;

import sun.net.www.protocol.http.Handler;
import sun.net.www.protocol.http.HttpURLConnection;

public class PlainHttpConnection extends HttpURLConnection
{
  public PlainHttpConnection(URL url, Handler handler)
    throws IOException
  {
    super(url, handler);
  }

  public PlainHttpConnection(URL url, String s, int i) throws IOException {
    super(url, s, i);
  }
}
