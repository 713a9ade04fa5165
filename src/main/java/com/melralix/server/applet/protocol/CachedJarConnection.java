/*
 * Jar URL connection that, before connecting, downloads the jar through CacheIndex when the jar
 * file's URL uses either of two fixed protocols. It then keeps the local file URL, which
 * getJarFileURL returns from then on. The constructor may flip CachedHttpConnection.useCacheFlag
 * depending on MozillaBrowserCanvas.toggleFlag.
 */
package com.melralix.server.applet.protocol;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet.CacheIndex;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import sun.net.www.protocol.jar.Handler;
import sun.net.www.protocol.jar.JarURLConnection;

public class CachedJarConnection extends JarURLConnection
{
  String cookieHeader = "";
  /**
   * File URL of the downloaded jar; null until connect finds a cached copy.
   */
  private URL jarUrl = null;

  public CachedJarConnection(URL url, Handler handler, String s)
    throws MalformedURLException, IOException
  {
    super(url, handler);
    boolean flag = CachedHttpConnection.useCacheFlag;
    cookieHeader = s;
    // With the canvas flag set, useCacheFlag becomes the inverse of its value at entry; otherwise
    // it is left alone.
    if (MozillaBrowserCanvas.toggleFlag)
      CachedHttpConnection.useCacheFlag = !flag;
  }

  public void connect()
    throws IOException
  {
    // The redirect is set up only before the first connect.
    if (!connected) {
      URL url = super.getJarFileURL();
      String s = url.getProtocol();
      String s1 = decodeString("");
      boolean flag = s.equalsIgnoreCase(s1);
      String s2 = decodeString("");
      boolean flag1 = s.equalsIgnoreCase(s2);
      // Other protocols, or a download that returns null, keep the remote jar URL.
      if (flag || flag1) {
        File file = CacheIndex.getInstance().getEntry(url.toString()).download();
        if (file != null) {
          // The connection opened here is discarded; only the URL is kept.
          URL url1 = file.toURL();
          url1.openConnection();
          jarUrl = url1;
        }
      }
    }
    super.connect();
  }

  /**
   * Returns the local copy's URL once connect has set it, otherwise the jar URL given by the
   * superclass.
   */
  public URL getJarFileURL()
  {
    if (jarUrl != null) {
      return jarUrl;
    }
    return super.getJarFileURL();
  }

  private static String decodeString(String s)
  {
    char[] ac = s.toCharArray();
    int i = ac.length;
    for (int j = 0; j < i; j++) {
      int l = j;
      char c = ac[l];
      int key;
      switch (j % 5) {
      case 0:
        key = 19;
        break;
      case 1:
        key = 126;
        break;
      case 2:
        key = 76;
        break;
      case 3:
        key = 79;
        break;
      default:
        key = 32;
      }
      ac[l] = (char)(c ^ key);
    }
    return new String(ac);
  }
}
