package com.melralix.server.util;

import java.util.Locale;

/**
 * Operators upon strings.
 */
public class Strings {

    /**
     * @param str
     * @return True if empty or null
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.equals(""));
    }

    public static String join(String delim, Object[] objects) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < objects.length; ++i) {
            if (i > 0) {
                buf.append(delim);
            }
            buf.append(objects[i]);
        }
        return buf.toString();
    }

    public static String intern(String toBeInterned) {
        return toBeInterned.intern();
    }

    public static boolean contains(String base, String segment) {
        return base.indexOf(segment) != -1;
    }

    public static byte[] toBytes(String str) {
        return Charsets.encode(new StringBuffer().append(str).append('\u0000').toString(), Charsets.charsetThree);
    }

    /**
     * @return the string without the suffix if present at its end, or the whole supplied string if not present at end.
     */
    public static String removeSuffix(String s, String suffix) {
        if (s.endsWith(suffix)) {
            return s.substring(0, s.length() - suffix.length());
        } else {
            return s;
        }
    }

    public static String ensureSuffix(String s, String suffix) {
        if (s.endsWith(suffix)) {
            return s;
        } else {
            return new StringBuffer().append(s).append(suffix).toString();
        }
    }

    public static String toLowerInvariant(String s) {
        if (s == null) {
            return null;
        } else {
            return s.toLowerCase(Locale.US);
        }
    }

}
