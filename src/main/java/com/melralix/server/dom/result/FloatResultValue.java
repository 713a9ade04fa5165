/*
 * Holds a float result that resolves only when the target is the primitive float type.
 */
package com.melralix.server.dom.result;

import com.melralix.server.util.ToStringBuilder;

class FloatResultValue extends ResultValue {

    private final float value;

    public FloatResultValue(float value) {
        this.value = value;
    }

    Object resolve(Class targetType, PointerCall pointerCall) {
        // Only float.class matches; Float.class, double.class or any other type gets a mismatch
        // error.
        if (targetType == Float.TYPE) {
            return new Float(value);
        }
        throw newMismatchError(targetType, Float.TYPE);
    }

    public String toString() {
        return new ToStringBuilder(this).append(value).build();
    }

}
