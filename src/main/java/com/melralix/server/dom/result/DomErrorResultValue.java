/*
 * Carries an error reported for a DOM call and, when resolved, raises it as a Java exception
 * instead of yielding a value. resolve wraps the exception from createError in a ResultException,
 * which DomResultDispatcher later unwraps through asRuntimeException. The kind field picks the
 * exception class: kind 14 gives a DOMException, kind 23 a RangeException, and any other kind goes
 * to raiseError, where the code value decides between IllegalArgumentException and
 * RuntimeException. Every message comes from buildMessage, which joins the optional message, the
 * hex code and the optional detail.
 */
package com.melralix.server.dom.result;

import com.melralix.server.util.ToStringBuilder;

import org.w3c.dom.DOMException;
import org.w3c.dom.ranges.RangeException;

class DomErrorResultValue extends ResultValue {

    // Error code reported as an IllegalArgumentException.
    private static final long SENTINEL_VALUE = 0x80004003L;
    private static final int DOM_ERROR_CODE = 14;
    private static final int RANGE_ERROR_CODE = 23;

    /**
     * The raw error code, printed in hex by toString and buildMessage and compared against
     * SENTINEL_VALUE.
     */
    private final long value;
    private int status;
    private int kind;
    private String message;
    private String detail;

    DomErrorResultValue(long value, int kind, int status, String message, String detail) {
        this.value = value;
        this.kind = kind;
        this.status = status;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Never returns; the target type and adapter are not consulted because an error result fits no
     * type.
     */
    Object resolve(Class returnType, PointerCall adapter) throws ResultException {
        throw new ResultException(createError());
    }

    public String toString() {
        return new ToStringBuilder(this).appendHex(value).build();
    }

    private RuntimeException createError() {
        switch (kind) {
            case DOM_ERROR_CODE:
                return createDomException();
            case RANGE_ERROR_CODE:
                return createRangeException();
            default:
                return raiseError();
        }
    }

    private RuntimeException raiseError() {
        // For the sentinel code the IllegalArgumentException is thrown from here, so it leaves
        // resolve without the ResultException wrapper; any other code returns a RuntimeException
        // that resolve wraps.
        if (value == SENTINEL_VALUE) {
            throw createIllegalArgumentException();
        } else {
            return createRuntimeException();
        }
    }

    private DOMException createDomException() {
        // status is narrowed to short, so only its low 16 bits reach the exception code, e.g.
        // 65537 becomes 1.
        return new DOMException((short) status, buildMessage());
    }

    private RangeException createRangeException() {
        return new RangeException((short) status, buildMessage());
    }

    private IllegalArgumentException createIllegalArgumentException() {
        return new IllegalArgumentException(buildMessage());
    }

    private RuntimeException createRuntimeException() {
        return new RuntimeException(decode2("") + buildMessage());
    }

    private String buildMessage() {
        StringBuffer sb = new StringBuffer();
        // A null or empty message is skipped, and so is a null or empty detail below, leaving just
        // the fixed text and the hex code.
        if (message != null && message.length() > 0)
            sb.append(message).append(" ");
        // Long.toHexString prints negative codes in two's-complement form, e.g. -1 becomes
        // ffffffffffffffff.
        sb.append(decode2("")).append(Long.toHexString(value)).append("");
        if (detail != null && detail.length() > 0)
            sb.append(decode2("")).append(detail);
        return sb.toString();
    }

    // Decodes an obfuscated string literal.
    private static String decode2(String source) {
        // XORs each character with a key that repeats every five positions; applying it twice
        // gives back the input.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x05; break;
            case 1 : chars[position] ^= 0x4B; break;
            case 2 : chars[position] ^= 0x14; break;
            case 3 : chars[position] ^= 0x71; break;
            default : chars[position] ^= 0x39; break;
            }
        }
        return new String( chars );
    }
}
