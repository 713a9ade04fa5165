/*
 * Builds a toString of the form ClassName(value, name=value, ...). It writes a class label and an
 * opening parenthesis, then one entry per append call with a decoded separator between entries,
 * and build() closes the parenthesis. Int values are widened to long and float values to double
 * before printing. Chars are quoted, and so are Character and String values passed as Object. For
 * a dynamic proxy the label lists its interfaces in angle brackets. When
 * MozillaBrowserCanvas.toggleChecks is set, the constructor inverts the global
 * Preconditions.enabled flag, which changes later appends and labels.
 */
package com.melralix.server.util;

import com.melralix.server.MozillaBrowserCanvas;

import java.lang.reflect.Proxy;

public class ToStringBuilder {

    private final StringBuffer buffer;
    /**
     * True until the first entry is written, so the separator goes between entries and never
     * before the first.
     */
    private boolean first;

    public ToStringBuilder(Object obj) {
        // Captured before the class name is written; when toggleChecks is set, the flag is then
        // set to the opposite of this value, for every reader of Preconditions.enabled.
        boolean enabled = Preconditions.enabled;
        buffer = new StringBuffer();
        first = true;

        appendClassName(buffer, obj.getClass());
        buffer.append("(");
        if (MozillaBrowserCanvas.toggleChecks) {
            Preconditions.enabled = !enabled;
        }
    }

    public ToStringBuilder append(boolean toAppend) {
        return append(toAppend, null);
    }

    public ToStringBuilder append(boolean toAppend, String name) {
        appendFieldName(name);
        buffer.append(toAppend);
        return this;
    }

    public ToStringBuilder append(char toAppend) {
        return append(toAppend, null);
    }

    public ToStringBuilder append(char toAppend, String name) {
        appendFieldName(name);
        // Chars are wrapped in single quotes, for example 'x'.
        buffer.append("'").append(toAppend).append("'");
        return this;
    }

    public ToStringBuilder append(int toAppend) {
        // Widened so that the long overload does the printing.
        return append((long) toAppend);
    }

    public ToStringBuilder append(int toAppend, String name) {
        return append((long) toAppend, name);
    }

    public ToStringBuilder appendHex(int toAppend) {
        return appendHex((long) toAppend);
    }

    public ToStringBuilder appendHex(int toAppend, String name) {
        return appendHex((long) toAppend, name);
    }

    public ToStringBuilder append(long toAppend) {
        return append(toAppend, null);
    }

    public ToStringBuilder append(long toAppend, String name) {
        appendFieldName(name);
        buffer.append(toAppend);
        return this;
    }

    public ToStringBuilder appendHex(long toAppend) {
        return appendHex(toAppend, null);
    }

    public ToStringBuilder appendHex(long toAppend, String name) {
        appendFieldName(name);
        // Writes a decoded prefix, then lowercase hex digits; an int is sign-extended first, so -1
        // prints as ffffffffffffffff.
        buffer.append(decode(""));
        buffer.append(Long.toHexString(toAppend));
        return this;
    }

    public ToStringBuilder append(float toAppend) {
        return append((double) toAppend);
    }

    public ToStringBuilder append(float toAppend, String name) {
        return append((double) toAppend, name);
    }

    public ToStringBuilder append(double toAppend) {
        return append(toAppend, null);
    }

    public ToStringBuilder append(double toAppend, String name) {
        appendFieldName(name);
        buffer.append(toAppend);
        return this;
    }

    public ToStringBuilder append(Object toAppend) {
        return append(toAppend, null);
    }

    public ToStringBuilder append(Object toAppend, String name) {
        // Read once per call: when false, a Character or String gets only its quoted form; when
        // true, the plain value is appended again after the quoted one.
        boolean enabled = Preconditions.enabled;
        appendFieldName(name);

        if (toAppend instanceof Character) {
            buffer.append("'").append(toAppend).append("'");
            if (!enabled) {
                return this;
            }
        }
        if (toAppend instanceof String) {
            buffer.append('"').append(toAppend).append('"');
            if (!enabled) {
                return this;
            }
        }
        buffer.append(toAppend);

        return this;
    }

    /**
     * Overload resolution picks this over append(Object) for arguments statically typed as String,
     * so these are written without quotes.
     */
    public ToStringBuilder append(String toAppend) {
        return append(toAppend, null);
    }

    public ToStringBuilder append(String toAppend, String name) {
        appendFieldName(name);
        buffer.append(toAppend);
        return this;
    }

    /**
     * Appends a closing parenthesis on every call, because the buffer is never reset.
     */
    public String build() {
        buffer.append(")");
        return buffer.toString();
    }

    private void appendFieldName(String name) {
        appendSeparator();

        // A null name writes the bare value; any non-null name, even an empty one, writes name=
        // first.
        if (name != null) {
            buffer.append(name);
            buffer.append("=");
        }
    }

    private void appendSeparator() {
        if (!first) {
            buffer.append(decode(""));
        }
        first = false;
    }

    private static void appendClassName(StringBuffer buffer, Class clazz) {
        // For a proxy the interface list is written; while the flag is false that is the whole
        // label, otherwise the class name follows it.
        if (Proxy.isProxyClass(clazz)) {
            appendInterfaces(buffer, clazz);
            if (!Preconditions.enabled) {
                return;
            }
        }
        buffer.append(ClassNames.nameOf(clazz));
    }

    /**
     * Lists interfaces in getInterfaces order inside angle brackets, separated by a decoded
     * separator; while the flag is set, only the first is written.
     */
    private static void appendInterfaces(StringBuffer buffer, Class objectClass) {
        Class[] classes = objectClass.getInterfaces();

        buffer.append("<");
        boolean first = true;
        for (int i = 0; i < classes.length; i++) {

            if (!first) {
                buffer.append(decode(""));
            }
            first = false;

            buffer.append(ClassNames.nameOf(classes[i]));
            if (Preconditions.enabled) {
                break;
            }
        }
        buffer.append(">");
    }

    /**
     * Applies a repeating five-character XOR mask by index modulo 5; the same routine maps in both
     * directions.
     */
    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x79 :
                i % 5 == 1 ? (char)0x77 :
                i % 5 == 2 ? (char)0x7f :
                i % 5 == 3 ? (char)0x44 : (char)0x1d));
        }
        return new String(c);
    }

}
