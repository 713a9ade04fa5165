/*
 * Represents a null result, which resolves to null for any reference type.
 */
package com.melralix.server.dom.result;

import com.melralix.server.util.ToStringBuilder;

class NullResultValue extends ResultValue {

    Object resolve(Class targetType, PointerCall pointerCall) {
        // Primitive targets cannot hold null, so they get a type error naming the class;
        // void.class is primitive too, so a void target also fails here.
        if (targetType.isPrimitive()) {
            throw newTypeError(targetType, decode3(""));
        }
        return null;
    }

    public String toString() {
        return new ToStringBuilder(this).build();
    }

    // Decodes an obfuscated string literal.
    private static String decode3(String source) {
        // XOR with a key repeating every five characters.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x59; break;
            case 1 : chars[position] ^= 0x57; break;
            case 2 : chars[position] ^= 0x59; break;
            case 3 : chars[position] ^= 0x76; break;
            default : chars[position] ^= 0x43; break;
            }
        }
        return new String( chars );
    }
}
