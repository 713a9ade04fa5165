/*
 * HTTP connection that can serve a locally downloaded copy from CacheIndex instead of the network.
 * This applies only to URLs whose file part ends with a fixed suffix. The constructor may add a
 * request header from the caller's string. connect decides between the cache file and the network,
 * and getInputStream returns the cache stream when one was opened. useCacheFlag is shared across
 * the process with CachedJarConnection and MozillaBrowserCanvas.toggleFlag.
 */
package com.melralix.server.applet.protocol;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet.CacheIndex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.net.www.protocol.http.Handler;
import sun.net.www.protocol.http.HttpURLConnection;

public class CachedHttpConnection extends HttpURLConnection
{
  /**
   * When set, getInputStream returns this instead of the network stream.
   */
  private InputStream cachedStream = null;
  /**
   * Only connections with this flag set consult the cache; the others behave like plain HTTP.
   */
  boolean fromCache = false;
  /**
   * Read at construction and on each connect; CachedJarConnection may flip it.
   */
  public static boolean useCacheFlag = false;

  public CachedHttpConnection(URL url, String s, int i)
    throws IOException
  {
    super(url, s, i);
  }

  public CachedHttpConnection(URL url, Handler handler, String s) throws IOException {
    super(url, handler);
    boolean flag = useCacheFlag;
    // UrlStreamHandler passes the cookie for the URL's host here, and it is sent under a fixed
    // header name.
    if (s != null) {
      String s1 = decodeString("");
      setRequestProperty(s1, s);
    }
    String s2 = url.getFile();
    if (s2 != null) {
      String s3 = decodeString("");
      if (s2.endsWith(s3)) {
        fromCache = true;
      }
    }
    // Flips the canvas flag that CachedJarConnection's constructor reads.
    if (flag)
      MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
  }

  public void connect()
    throws IOException
  {
    boolean flag = useCacheFlag;
    if (!fromCache) {
      super.connect();
      return;
    }
    if (connected)
    {
      return;
    }

    try
    {
      // The cache is tried only when caching is allowed and the request method matches one fixed
      // name; otherwise the network is used below.
      if ((getUseCaches()) && 
        (getRequestMethod().equalsIgnoreCase(decodeString("")))) {
        // download() yields a local file or null; null falls back to the network.
        File file = CacheIndex.getInstance().getEntry(url.toString()).download();
        if (file != null) {
          cachedStream = new FileInputStream(file);
          // With useCacheFlag false, a cache hit returns without any network connection; with it
          // true, the network is connected too.
          if (flag) {
            super.connect();
          }
        }
        else {
          super.connect();
        }if (!flag) {
          return;
        }
      }
      super.connect();
      return;
    } catch (IOException e) {
      throw e;
    }
  }

  public void disconnect()
  {
    super.disconnect();
    // Clearing the field stops getInputStream from returning that stream until connect sets it
    // again.
    if (cachedStream != null) {
      cachedStream = null;
    }
  }

  /**
   * URLs that don't match skip the cache logic. For the others, connect runs first so cachedStream
   * is set before it is checked.
   */
  public synchronized InputStream getInputStream()
    throws IOException
  {
    if (!fromCache) {
      return super.getInputStream();
    }
    connect();
    if (cachedStream != null) {
      return cachedStream;
    }
    return super.getInputStream();
  }

  /**
   * Same per-index XOR scheme as TaskThread but with different keys; it is its own inverse.
   */
  private static String decodeString(String s)
  {
    char[] ac = s.toCharArray();
    int i = ac.length;
    for (int j = 0; j < i; j++) {
      int l = j;
      char c1 = ac[l];
      int key;
      switch (j % 5) {
      case 0:
        key = 6;
        break;
      case 1:
        key = 35;
        break;
      case 2:
        key = 16;
        break;
      case 3:
        key = 18;
        break;
      default:
        key = 24;
      }
      ac[l] = (char)(c1 ^ key);
    }
    return new String(ac);
  }
}
