/*
 * Supplies URL stream handlers for applet use and keeps a per-host cookie store, which the
 * CookieStreamHandler it creates receives through a reference to this factory. Construction resets
 * CookieStreamHandler's shared state, so each new factory starts from that reset.
 * createURLStreamHandler picks a handler by protocol and returns null for anything unmatched.
 */
package com.melralix.swing.applet;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.net.CookieStreamHandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import sun.net.www.protocol.jar.Handler;

/**
 * This URLStreamHandlerFactory provides custom URLStreamHandlers to enable
 * Applet interactions.
 */
public class CustomStreamHandlerFactory implements URLStreamHandlerFactory {
    /**
     * Synchronized map from host to cookie string, so handlers on different threads can read and
     * write it together.
     */
    private final Map cookies;
    public static int counter;

    public CustomStreamHandlerFactory() {
        // counter is read before the reset; a non-zero value flips the shared
        // MozillaBrowserCanvas.toggleState.
        int count = counter;
        cookies = Collections.synchronizedMap(new HashMap());

        CookieStreamHandler.reset();
        if (count != 0) {
            MozillaBrowserCanvas.toggleState = !MozillaBrowserCanvas.toggleState;
        }
    }

    /**
     * Returns the cookie stored for the given domain.
     * 
     * @param comHost
     * @return the stored cookie, or null if none
     */
    public String getCookieForDomain(String comHost) {
        return (String) cookies.get(comHost);
    }

    /**
     * Stores the cookie for the given domain.
     * 
     * @param comHost
     * @param cookie
     */
    public void setCookieForDomain(String comHost, String cookie) {
        // Replaces any earlier cookie for the same host; only the latest value is kept.
        cookies.put(comHost, cookie);
    }

    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Protocols are compared ignoring case, and the first match wins: the JDK jar handler,
        // then a cookie-aware handler bound to this factory, then the JDK file handler, then the
        // JDK ftp handler.
        if (decode("").equalsIgnoreCase(protocol)) {
            return new Handler();
        } else if (decode("").equalsIgnoreCase(protocol)) {
            return new CookieStreamHandler(this);
        } else if (decode("").equalsIgnoreCase(protocol)) {
            return new sun.net.www.protocol.file.Handler();
        } else if (decode("").equalsIgnoreCase(protocol)) {
            return new sun.net.www.protocol.ftp.Handler();
        }
        // Returning null tells java.net.URL to fall back to its built-in handler lookup for this
        // protocol.
        return null; // use the defaults
    }

    // XOR-decodes an encoded string literal
    private static String decode(String source)
    {
        char[] array = source.toCharArray();
        int len = array.length;
        for (int i=0; i<len; ++i)
        {
            char xorVal = 0;
            // Uses the same five-key cycling XOR as the other decode methods, but with this
            // class's own keys; index 5 wraps back to key 0x66.
            switch (i % 0x5)
            {
                case 0: xorVal = 0x66;  break;
                case 1: xorVal = 0x40;  break;
                case 2: xorVal = 0x2a;  break;
                case 3: xorVal = 0x34;  break;
                default: xorVal = (char)0x55;             
            }
            array[i] ^= xorVal;
        }
        return new String(array);
    }
}
