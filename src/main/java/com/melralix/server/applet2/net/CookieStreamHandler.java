/*
 * HTTP URL stream handler that changes connections only inside a plugin context. There it adds the
 * cookie stored for the URL's host as a request property. For paths ending in a set suffix it
 * opens a CachedHttpConnection backed by the shared CacheIndex. Outside a plugin context it
 * behaves like the default HTTP handler.
 */
package com.melralix.server.applet2.net;

import com.melralix.server.applet.CacheIndex;
import com.melralix.server.applet2.AppletContexts;
import com.melralix.swing.applet.CustomStreamHandlerFactory;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import sun.net.www.protocol.http.Handler;

public class CookieStreamHandler extends Handler {

    private final CustomStreamHandlerFactory factory;

    public CookieStreamHandler(CustomStreamHandlerFactory factory) {
        this.factory = factory;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!AppletContexts.isPluginContext()) {
            return super.openConnection(url);
        }
        // The lookup uses only the host, so every path and port on that host gets the same cookie.
        // No property is set when the factory has none.
        String cookie = factory.getCookieForDomain(url.getHost());
        URLConnection connection = this.openCachedConnection(url);
        if (cookie != null) {
            connection.setRequestProperty(decode(""), cookie);
        }
        return connection;
    }
    private URLConnection openCachedConnection(URL url) throws IOException {
        // The path is lower-cased before the check, so the suffix match ignores case. Other URLs
        // get the default HTTP connection.
        if (url.getPath().toLowerCase().endsWith(decode(""))) {
            return new CachedHttpConnection(url, this, CacheIndex.getInstance());
        }
        return super.openConnection(url);
    }

    public static void reset() {
    }
    private static String decode(String in) {
        char[] cA = in.toCharArray();
        int cILength = cA.length;
        for (int cI = 0; cI < cILength; ++cI) {
            int key;
            switch (cI % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 48;
                    break;
            }
            cA[cI] = (char) (cA[cI] ^ key);
        }
        return new String(cA);
    }

}
