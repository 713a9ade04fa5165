/*
 * Wraps a ManagedSupportsPointer, checked for null at construction, and exposes it through
 * getPointer. AppletSession.create hands a PointerHost to the scripting session and to the
 * AppletNavigator.
 */
package com.melralix.server.applet2;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

public class PointerHost {

    private final ManagedSupportsPointer pointer;

    PointerHost(ManagedSupportsPointer pointer) {
        Preconditions.requireNonNull(pointer, decode(""));
        this.pointer = pointer;
    }

    public ManagedSupportsPointer getPointer() {
        return this.pointer;
    }

    /**
     * XORs the character at index i with the key at position i modulo 5, so applying it twice
     * returns the input.
     */
    private static String decode(String in) {
        char[] cA = in.toCharArray();
        int cILength = cA.length;
        for (int cI = 0; cI < cILength; ++cI) {
            int key;
            switch (cI % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 68;
                    break;
            }
            cA[cI] = (char) (cA[cI] ^ key);
        }
        return new String(cA);
    }

}
