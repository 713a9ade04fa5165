/*
 * Holds a string result that is returned only when the target type is the class looked up by name
 * on first use.
 */
package com.melralix.server.dom.result;

import com.melralix.server.util.ToStringBuilder;

class StringResultValue extends ResultValue {

    private final String value;

    public StringResultValue(String value) {
        this.value = value;
    }

    Object resolve(Class targetType, PointerCall pointerCall) {
        // The class is loaded once into a static field and compared by identity with targetType,
        // so a subclass or interface of it does not match.
        if (targetType == (cachedClass == null ? (cachedClass = loadClass(decode4(""))) : cachedClass))
            return value;
        // The same cached class is passed as the expected type for the error.
        throw newMismatchError(targetType, cachedClass == null ? (cachedClass = loadClass(decode4(""))) : cachedClass);
    }

    public String toString() {
        return new ToStringBuilder(this).append((Object) value).build();
    }

    // Lazily loaded class the value is matched against.
    static Class cachedClass;
    /**
     * A missing class turns into NoClassDefFoundError with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(final String className) {
            try {
                return Class.forName( className );
            } catch (ClassNotFoundException cnfe) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( cnfe );
            }
    }

    // Decodes an obfuscated string literal.
    private static String decode4(String source) {
        // Five-position XOR with its own key.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x5C; break;
            case 1 : chars[position] ^= 0x26; break;
            case 2 : chars[position] ^= 0x69; break;
            case 3 : chars[position] ^= 0x13; break;
            default : chars[position] ^= 0x51; break;
            }
        }
        return new String( chars );
    }
}
