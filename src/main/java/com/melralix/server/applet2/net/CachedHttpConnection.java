/*
 * HTTP connection that can read a response from a local cache file. connect looks up the URL in
 * the CacheIndex, and when a file opens it marks the connection connected and keeps a stream on
 * that file. getInputStream returns that stream when one is held and otherwise the normal HTTP
 * stream. The lookup happens only when caches are allowed and the request method matches, ignoring
 * case, the name the class holds. disconnect forgets the cached stream.
 */
package com.melralix.server.applet2.net;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet.CacheIndex;
import com.melralix.server.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.net.www.protocol.http.Handler;
import sun.net.www.protocol.http.HttpURLConnection;

class CachedHttpConnection extends HttpURLConnection {

    private final CacheIndex cache;

    private InputStream cachedStream = null;

    public CachedHttpConnection(URL url, Handler handler, CacheIndex cache) throws IOException {
        super(url, handler);
        int barvaZernaKavy = StreamHandlerRegistry.depth;
        Preconditions.requireNonNull(cache, decode(""));
        this.cache = cache;
        if (MozillaBrowserCanvas.flowFlag) {
            StreamHandlerRegistry.depth = ++barvaZernaKavy;
        }
    }

    @Override
    public void connect() throws IOException {
        // Makes repeated calls cheap. A cache hit sets connected itself, so the next call returns
        // here.
        if (this.connected) {
            return;
        }
        // a locally cached copy, when present, replaces the network request
        InputStream cached;
        if ((cached = openCachedStream()) != null) {
            this.cachedStream = cached;
            this.connected = true;
            if (StreamHandlerRegistry.depth == 0) {
                return;
            }
        }
        super.connect();
    }
    private boolean isCacheable() {
        return this.getUseCaches() && decode("").equalsIgnoreCase
                (this.getRequestMethod());
    }

    /**
     * Returns null when the request is not cacheable or the entry has no file. A
     * FileNotFoundException while opening the file is also treated as a miss and returns null.
     */
    private InputStream openCachedStream() {
        if (!isCacheable()) {
            return null;
        }
        File file = cache.getEntry(url.toString()).getFile();
        if (file != null) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException nsf) {
            }
        }
        return null;
    }

    /**
     * Forgets the cached stream as well as closing the network side, so getInputStream no longer
     * hands that stream out.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        this.cachedStream = null;
    }

    /**
     * connect runs first so the cache lookup has happened. Until disconnect, the same cached
     * stream object is returned on every call.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        this.connect();
        if (cachedStream != null) {
            return cachedStream;
        }
        return super.getInputStream();
    }

    /**
     * Position-keyed XOR with five keys chosen by index modulo 5; applying it twice returns the
     * input.
     */
    private static String decode(String in) {
        char[] cA = in.toCharArray();
        int cILength = cA.length;
        for (int cI = 0; cI < cILength; ++cI) {
            int key;
            switch (cI % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 40;
                    break;
            }
            cA[cI] = (char) (cA[cI] ^ key);
        }
        return new String(cA);
    }

}
