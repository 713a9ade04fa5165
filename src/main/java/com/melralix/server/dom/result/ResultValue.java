/*
 * Base type for the result variants; each subclass converts its stored value in resolve or reports
 * why it cannot. The helpers chain: mismatch errors become signature errors, those become type
 * errors, and all end as a plain RuntimeException from newWrappedError.
 */
package com.melralix.server.dom.result;

import java.util.Arrays;

abstract class ResultValue {

    /**
     * pointerCall is only needed by variants that must build an object; ResultException lets an
     * error result leave as a distinct exception type.
     */
    abstract Object resolve(Class targetType, PointerCall pointerCall) throws ResultException;

    protected RuntimeException newWrappedError(String msg, Throwable cause) {
        return new RuntimeException(msg, cause);
    }

    protected RuntimeException newError(String msg) {
        return newWrappedError(msg, null);
    }

    protected RuntimeException newTypeError(Class type, String msg) {
        return newError(decode("") + type + decode("") + decode("") + msg);
    }

    protected RuntimeException newSignatureError(Class targetType, Class[] argTypes) {
        // The argument types are rendered with List.toString, so an empty array gives "[]".
        return newTypeError(targetType, Arrays.asList(argTypes).toString());
    }

    protected RuntimeException newMismatchError(Class targetType, Class valueType) {
        return newSignatureError(targetType, new Class[] {});
    }

    // Decodes an obfuscated string literal.
    private static String decode(String source) {
        // Five-position XOR with its own key.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x61; break;
            case 1 : chars[position] ^= 0x70; break;
            case 2 : chars[position] ^= 0x0D; break;
            case 3 : chars[position] ^= 0x37; break;
            default : chars[position] ^= 0x5F; break;
            }
        }
        return new String( chars );
    }
}
