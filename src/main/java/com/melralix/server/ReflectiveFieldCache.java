/*
 * Looks up one declared field by reflection once and caches it for all later calls. On first use,
 * getField loads a class by name and asks for a field under one name, then under a second name if
 * the first is missing. Because fieldLoaded is set before the lookup, a failed lookup is not
 * retried and later calls return null.
 */
package com.melralix.server;

import java.lang.reflect.Field;

public class ReflectiveFieldCache
{
    private static Field cachedField = null;
    private static boolean fieldLoaded = false;
    static Class cachedClass;

    public static Field getField()
    {
        if (!fieldLoaded) {
            fieldLoaded = true;
            try {
                try {
                    cachedField = (cachedClass == null ? (cachedClass = loadClass(decodeString(""))) : cachedClass).getDeclaredField(decodeString(""));
                } catch (NoSuchFieldException ex) {
                    // The fallback lookup reuses the class cached by the first attempt.
                    cachedField = (cachedClass == null ? (cachedClass = loadClass(decodeString(""))) : cachedClass).getDeclaredField(decodeString(""));
                }
            } catch (Exception ex) {
                // ignore
            }
        }

        return cachedField;
    }

    /**
     * ClassNotFoundException becomes a NoClassDefFoundError, which is an Error rather than an
     * Exception. getField's catch therefore does not stop it, and it reaches the first caller;
     * later calls return null because fieldLoaded is already true.
     */
    static Class loadClass(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            char ch = chars[i];
            switch (i % 5) {
                case 0:
                    ch ^= 'f';
                    break;
                case 1:
                    ch ^= 'e';
                    break;
                case 2:
                    ch ^= '\u001c';
                    break;
                case 3:
                    ch ^= 'P';
                    break;
                default:
                    ch ^= '\u0019';
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars);
    }
}
