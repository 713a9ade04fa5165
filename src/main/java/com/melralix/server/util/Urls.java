/*
 * Builds URLs and turns the checked MalformedURLException into the exception
 * Exceptions.illegalArgument returns, which is then thrown; toRelativeUrl resolves a fragment
 * against a parent URL.
 */
package com.melralix.server.util;

import java.net.MalformedURLException;
import java.net.URL;

public class Urls {

    private Urls() {
        // static methods only
    }

    public static URL toUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw Exceptions.illegalArgument(e);
        }
    }

    public static URL toRelativeUrl(URL parent, String fragment) {
        try {
            return new URL(parent, fragment);
        } catch (MalformedURLException e) {
            throw Exceptions.illegalArgument(e);
        }
    }

}
