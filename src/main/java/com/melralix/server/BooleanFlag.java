/*
 * Two-valued flag type: valueOf maps a boolean to one of the shared TRUE and FALSE constants, and
 * the subclasses TrueFlag and FalseFlag fix what isTrue answers.
 */
package com.melralix.server;

public abstract class BooleanFlag {

    public static final BooleanFlag TRUE = new TrueFlag(xorDecode(""));
    public static final BooleanFlag FALSE = new FalseFlag(xorDecode(""));
    private final String label;

    private BooleanFlag(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return xorDecode("") + label;
    }

    public abstract boolean isTrue();

    public final boolean isFalse() {
        return !isTrue();
    }

    public static BooleanFlag valueOf(final boolean state) {
        return state ? TRUE : FALSE;
    }

    /**
     * Package-visible constructor for the subclasses, because the one-argument constructor is
     * private; its second argument is ignored, and both subclasses pass null.
     */
    BooleanFlag(String label, TrueFlag unused) {
        this(label);
    }

    /**
     * Returns a copy of text with each char XORed by a key chosen from a five-entry cycle by index
     * modulo 5, so applying it twice restores the input.
     */
    private static String xorDecode(String text) {
        final char[] chs = text.toCharArray();
        final int n = chs.length;
        for (int i = 0; n > i; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 94;
                    break;
            }
            chs[i] ^= key;
        }
        return new String(chs);
    }
}
