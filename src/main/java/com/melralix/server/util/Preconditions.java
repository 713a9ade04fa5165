/*
 * Static argument checks whose messages wrap the argument name in decoded fragments. A null value
 * throws NullPointerException. A negative number or a false constraint throws
 * IllegalArgumentException. The public mutable flags are static and read by other utilities in
 * this package.
 */
package com.melralix.server.util;

/**
 * Some basic precondition checks.
 */
public class Preconditions {

    public static boolean enabled = false;
    public static boolean shortCircuit;

    public static void requireNonNull(Object obj, String name) {
        if (obj == null) {
            throw new NullPointerException(new StringBuffer().append(decode("")).append(name).append(decode("")).toString());
        }
    }

    public static void requireNonNegative(double value, String name) {
        // Written as a negated >= so that NaN fails too; every comparison with NaN is false, so
        // Double.NaN throws just as -1.0 does.
        if (!(value >= 0)) {
            throw new IllegalArgumentException(new StringBuffer().append(decode("")).append(name).append(decode("")).append(
                decode("")).append(value).append(decode("")).toString());
        }
    }

    public static void checkArgument(boolean constraintIsTrue, String argName, String argDesc) {
        if (!constraintIsTrue) {
            // The empty literal between argName and argDesc adds nothing to the message.
            throw new IllegalArgumentException(new StringBuffer().append(decode("")).append(argName).append(decode("")).append(
                "").append(argDesc).append(decode("")).toString());
        }
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x42 :
                i % 5 == 1 ? (char)0x1c :
                i % 5 == 2 ? (char)0x2c :
                i % 5 == 3 ? (char)0x7f : (char)0x5));
        }
        return new String(c);
    }

}
