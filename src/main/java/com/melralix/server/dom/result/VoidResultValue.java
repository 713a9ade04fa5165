/*
 * Marks a call that returned nothing; it resolves to null only for the void type.
 */
package com.melralix.server.dom.result;

import com.melralix.server.util.ToStringBuilder;

class VoidResultValue extends ResultValue {

    Object resolve(Class targetType, PointerCall pointerCall) {
        // Void.class, the wrapper, is a different Class object from Void.TYPE and fails this test.
        if (targetType == Void.TYPE) {
            return null;
        }
        throw newMismatchError(targetType, Void.TYPE);
    }

    public String toString() {
        return new ToStringBuilder(this).build();
    }

}
