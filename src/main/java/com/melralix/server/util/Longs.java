package com.melralix.server.util;

public class Longs {

    private Longs() {
        // Not allowed.
    }

    public static boolean fitsInt(long val) {
        return (int) val == val;
    }

    /**
     * Returns the value of the {@code long} argument; throwing an exception
     * if the value overflows an {@code int}.
     *
     * @param value the long value
     * @return the argument as an int
     * @throws IllegalArgumentException if the {@code argument} overflows an {@code int}
     */
    public static int toIntExact(long value) {
        if (fitsInt(value)) {
            return (int) value;
        }
        throw new IllegalArgumentException(new StringBuffer().append(decode("")).append(value).append(decode("")).append(
            Long.toHexString(value)).append(decode("")).toString());
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x51 :
                i % 5 == 1 ? (char)0xd :
                i % 5 == 2 ? (char)0x2c :
                i % 5 == 3 ? (char)0x3c : (char)0xd));
        }
        return new String(c);
    }

}
