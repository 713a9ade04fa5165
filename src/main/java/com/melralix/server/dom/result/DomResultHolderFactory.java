/*
 * Creates a new empty DomResultHolder per call, each sharing the one SupportsPointerManager given
 * at construction. The null check in the constructor means every holder made here has a manager to
 * delegate manage calls to.
 */
package com.melralix.server.dom.result;

import com.melralix.server.pointer.managed.SupportsPointerManager;
import com.melralix.server.util.Preconditions;

public class DomResultHolderFactory {

    private final SupportsPointerManager manager;

    public DomResultHolderFactory(SupportsPointerManager manager) {
        Preconditions.requireNonNull(manager, decode(""));
        this.manager = manager;
    }

    /**
     * Holders are not reused, since each accepts only one result.
     */
    public DomResultHolder createHolder() {
        return new DomResultHolder(manager);
    }

    // Decodes an obfuscated string literal.
    private static String decode(String source) {
        // Five-position XOR, the same scheme as the sibling classes with a different key.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x3A; break;
            case 1 : chars[position] ^= 0x17; break;
            case 2 : chars[position] ^= 0x34; break;
            case 3 : chars[position] ^= 0x15; break;
            default : chars[position] ^= 0x09; break;
            }
        }
        return new String( chars );
    }
}
