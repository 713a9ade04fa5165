/*
 * Holds a managed pointer and a method name and resolves them into an object through the supplied
 * PointerCall, which under DomResultDispatcher builds a proxy. The produced object must be an
 * instance of the requested type. Any runtime failure during creation or the type check is
 * rewrapped with the method name as its message.
 */
package com.melralix.server.dom.result;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

class PointerCallResultValue extends ResultValue {

    private final ManagedSupportsPointer pointer;
    private final String method;

    PointerCallResultValue(ManagedSupportsPointer pointer,
            String method) {
        // Both fields are required, so resolve never meets a null pointer or name.
        Preconditions.requireNonNull(pointer, decode5(""));
        Preconditions.requireNonNull(method, decode5(""));
        this.pointer = pointer;
        this.method = method;
    }

    Object resolve(Class targetType, PointerCall pointerCall) {
        try {
            Object value = pointerCall.callPointer(pointer, method);
            checkType(targetType, value);
            return value;
        } catch (RuntimeException e) {
            throw newWrappedError(method, e);
        }
    }

    private void checkType(Class targetType, Object value) {
        // isInstance is false for a null value and for any primitive class, so a null proxy or a
        // primitive return type fails here.
        if (!targetType.isInstance(value))
            throw newError(decode5("") + method + decode5(""));
    }

    public String toString() {
        return new ToStringBuilder(this).append(pointer).append((Object) method).build();
    }

    // Decodes an obfuscated string literal.
    private static String decode5(String source) {
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x32; break;
            case 1 : chars[position] ^= 0x3F; break;
            case 2 : chars[position] ^= 0x33; break;
            case 3 : chars[position] ^= 0x6B; break;
            default : chars[position] ^= 0x78; break;
            }
        }
        return new String( chars );
    }
}
