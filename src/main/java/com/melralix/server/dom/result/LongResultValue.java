/*
 * Holds an integral result and narrows it to whichever primitive integral or boolean type the
 * caller asks for.
 */
package com.melralix.server.dom.result;

import com.melralix.server.util.ToStringBuilder;

class LongResultValue extends ResultValue {

    private final long value;

    LongResultValue(long value) {
        this.value = value;
    }

    /**
     * Matching is on primitive classes only, so wrapper classes such as Long.class fall to the
     * signature error.
     */
    Object resolve(Class targetType, PointerCall pointerCall) {
        if (targetType == Byte.TYPE) {
            return toByte();
        } else if (targetType == Short.TYPE) {
            return toShort();
        } else if (targetType == Integer.TYPE) {
            return toInteger();
        } else if (targetType == Long.TYPE) {
            return toLong();
        } else if (targetType == Boolean.TYPE) {
            return toBoolean();
        } else {
            throw newSignatureError(targetType, new Class[] {});
        }
    }

    private Byte toByte() {
        // Narrowing keeps the low bits: a value of 300 yields byte 44, and 65536 yields short 0.
        return new Byte((byte) value);
    }

    private Short toShort() {
        return new Short((short) value);
    }

    private Integer toInteger() {
        return new Integer((int) value);
    }

    private Long toLong() {
        return new Long(value);
    }

    private Boolean toBoolean() {
        // Any non-zero value, negative ones included, gives true.
        return (value == 0L) ? false : true;
    }

    public String toString() {
        return new ToStringBuilder(this).append(value).build();
    }

}
