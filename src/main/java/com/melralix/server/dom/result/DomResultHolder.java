/*
 * Single-slot, lock-guarded container for the result of one DOM call. Each add method wraps its
 * input in the matching ResultValue subclass and stores it through setResult, which refuses a
 * second result, while getResult, used by DomResultDispatcher, refuses to read before one is set.
 * Callers must therefore fill the holder exactly once before dispatching it. The holder also
 * implements SupportsPointerManager by delegating to the manager given at construction, so code
 * filling it can turn raw pointers into managed ones.
 */
package com.melralix.server.dom.result;

import com.melralix.server.dom.marshal.UserObject;
import com.melralix.server.pointer.SupportsPointer;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.pointer.managed.SupportsPointerManager;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

public class DomResultHolder implements SupportsPointerManager {

    /**
     * Null means no result yet; every read and write of it takes lock.
     */
    private ResultValue result = null;
    private final Object lock = new Object();
    private final SupportsPointerManager manager;

    public DomResultHolder(SupportsPointerManager manager) {
        this.manager = manager;
    }

    public void addLong(long value) {
        setResult(new LongResultValue(value));
    }

    public void addFloat(float value) {
        setResult(new FloatResultValue(value));
    }

    public void addString(String value) {
        setResult(new StringResultValue(value));
    }

    public void addPointerCall(ManagedSupportsPointer pointer, String name) {
        // A null pointer is rejected here, before PointerCallResultValue repeats the check
        // alongside its method-name check.
        Preconditions.requireNonNull(pointer, decode(""));
        setResult(new PointerCallResultValue(pointer, name));
    }

    public void addNull() {
        setResult(new NullResultValue());
    }

    public void addUserObject(UserObject target) {
        setResult(new UserObjectResultValue(target));
    }

    public void addVoid() {
        setResult(new VoidResultValue());
    }

    /**
     * Arguments map onto DomErrorResultValue under other names and order: domExceptionCode becomes
     * its kind, errorHandle its status, errorDataType its detail.
     */
    public void addError(long code, int domExceptionCode, int errorHandle,
            String errorMessage, String errorDataType) {
        setResult(new DomErrorResultValue(code, domExceptionCode, errorHandle,
                        errorMessage, errorDataType));
    }

    public ManagedSupportsPointer manage(SupportsPointer pointer) {
        return manager.manage(pointer);
    }

    ResultValue getResult() {
        // hasResult takes the same lock again; Java monitors are reentrant, so the nested
        // synchronized does not block.
        synchronized (lock) {
            if (!hasResult()) {
                throw new IllegalStateException(decode(""));
            }
            return this.result;
        }
    }

    public boolean hasResult() {
        synchronized (lock) {
            return (result != null);
        }
    }

    // A result may only be set once.
    private void setResult(ResultValue result) {
        synchronized (lock) {
            // A second add of any kind throws IllegalStateException and leaves the first result in
            // place.
            if (hasResult()) throw new IllegalStateException(decode(""));
            this.result = result;
        }
    }

    public String toString() {
        synchronized (lock) {
            // Prints the field directly, so an empty holder shows null instead of throwing as
            // getResult would.
            return new ToStringBuilder(this).append(result).build();
        }
    }

    // Decodes an obfuscated string literal.
    private static String decode(String source) {
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x36; break;
            case 1 : chars[position] ^= 0x47; break;
            case 2 : chars[position] ^= 0x6F; break;
            case 3 : chars[position] ^= 0x27; break;
            default : chars[position] ^= 0x71; break;
            }
        }
        return new String( chars );
    }
}
