/*
 * Represents gradient modes as integer codes with value-based equality and hashing. Instances come
 * only from the five constants or from of(), which builds a new object on each call. For that
 * reason, modes should be compared with equals and not with ==. The equals method first requires
 * the other object's class to match a class resolved by name and cached on first use, and only
 * then compares codes. Both hashCode and equals depend on the single value field, which keeps them
 * consistent.
 */
package com.melralix.server.draw.paint;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

/**
 * Gradient mode identified by an integer code; equality, hash code and string
 * form follow the code.
 */
public final class Mode {

    public static final Mode NONE = new Mode(0);

    public static final Mode CYCLE = new Mode(1);

    public static final Mode REPEAT = new Mode(2);

    public static final Mode REFLECT = new Mode(3);

    /**
     * CUSTOM, like NONE, has no mapping in ReflectivePaintFactory.modeValue, so passing either one
     * there throws UnsupportedOperationException.
     */
    public static final Mode CUSTOM = new Mode(1000);

    private final int value;
    /**
     * This holds the class object for the equality check; it stays null until the first equals
     * call on a non-null argument loads it.
     */
    static Class modeClass;

    private Mode(int value) {
        this.value = value;
    }

    public boolean equals(Object that) {
        if (that != null
                && that.getClass() == (modeClass == null ? (modeClass = loadClass(decode(""))) : modeClass)) {
            return matches((Mode) that);
        }
        return false;
    }

    private boolean matches(Mode rhs) {
        return new EqualsBuilder()
                .append(value, rhs.value)
                .isEqual();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(value)
                .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append(value)
                .build();
    }

    /**
     * Each call returns a distinct instance, even for codes that already have a constant, so
     * identity never matches a constant.
     */
    public static Mode of(int value) {
        return new Mode(value);
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException is kept as the cause, so the failed name and stack
            // survive inside the unchecked error.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0, n = data.length; i < n; i++) {
            int idx = i;
            char c = data[idx];
            int r;
            switch (i % 5) {
                case 0:
                    r = 15;
                    break;
                case 1:
                    r = 67;
                    break;
                case 2:
                    r = 18;
                    break;
                case 3:
                    r = 47;
                    break;
                default:
                    r = 107;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
