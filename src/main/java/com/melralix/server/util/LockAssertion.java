/*
 * Lets subclasses check that the calling thread holds this object's own monitor, as taken by
 * synchronized on it.
 */
package com.melralix.server.util;

/**
 * Checks that the current thread holds this object's lock.
 */
public abstract class LockAssertion {

    public void assertHeld() {
        // holdsLock looks only at the current thread, so a lock held by another thread still
        // fails; the message embeds this object's toString.
        if (!Thread.holdsLock(this)) {
            throw new IllegalStateException(new StringBuffer().append(decode("")).append(this)
                    .append(decode("")).toString());
        }
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x6e :
                i % 5 == 1 ? (char)0x5e :
                i % 5 == 2 ? (char)0x5e :
                i % 5 == 3 ? (char)0x30 : (char)0x7));
        }
        return new String(c);
    }

}
