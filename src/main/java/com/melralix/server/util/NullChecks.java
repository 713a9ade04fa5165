/*
 * Throws IllegalStateException, not NullPointerException, with the given message when the value is
 * null.
 */
package com.melralix.server.util;

public class NullChecks {

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }

}
