/*
 * Converts a Unicode code point to UTF-16 chars. Values BitUtil accepts as fitting in a char give
 * one char, and 0x10000 through 0x10FFFF give a surrogate pair. Anything else throws an
 * IllegalArgumentException carrying the hex value.
 */
package com.melralix.server.util;

/**
 * Kind of like {@link java.lang.Character}.
 */
public class CodePoints {

    private static final int LOW_SURROGATE_START = 0xDC00;
    private static final int HIGH_SURROGATE_START = 0xD800;

    private CodePoints() {
        // cannot create
    }

    public static char[] toChars(int codePoint) {
        if (BitUtil.fitsInChar(codePoint)) {
            return new char[] { (char) (codePoint) };
        } else if (codePoint > 0xFFFF && codePoint <= 0x10ffff) {
            char[] result = new char[2];

            // Example: 0x1F600 gives delta 0xF600, so high = 0xD800 + 0x3D = 0xD83D and low =
            // 0xDC00 + 0x200 = 0xDE00.
            int delta = (codePoint - 0x10000);

            int high = HIGH_SURROGATE_START + (delta >> 10);
            int low = LOW_SURROGATE_START + (delta & 0x3FF);

            result[0] = (char) high;
            result[1] = (char) low;

            return result;
        } else {
            throw new IllegalArgumentException(new StringBuffer().append(decode("")).append(Integer.toHexString(codePoint)).toString());
        }
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x5d :
                i % 5 == 1 ? (char)0x50 :
                i % 5 == 2 ? (char)0x6f :
                i % 5 == 3 ? (char)0x28 : (char)0xb));
        }
        return new String(c);
    }

}
