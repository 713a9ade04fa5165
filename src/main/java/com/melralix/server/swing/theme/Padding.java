/*
 * Immutable insets for four sides, stored in top, left, bottom, right order. Two paddings are
 * equal when all four sides match, and the hash code is derived from the same four values, so
 * equal paddings hash alike. toString joins the values with labels for debugging.
 */
package com.melralix.server.swing.theme;

public final class Padding {
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    private Padding(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public static Padding of(int top, int left, int bottom, int right) {
        return new Padding(top, left, bottom, right);
    }

    public static Padding uniform(int p) {
        return Padding.of(p, p, p, p);
    }

    /**
     * Declared after the factories it calls; static methods are usable during class
     * initialization, so ZERO holds four zeros.
     */
    public static final Padding ZERO = Padding.uniform(0);

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    /**
     * Internal function for efficiently populating a padding array.
     */
    public void copyInto(int[] padding) {
        padding[0] = top;
        padding[1] = left;
        padding[2] = bottom;
        padding[3] = right;
    }

    public boolean equals(Object o) {
        if (o instanceof Padding) {
            return sameAs((Padding) o);
        }

        return false;
    }

    private boolean sameAs(Padding that) {
        return this.top == that.top
            && this.left == that.left
            && this.bottom == that.bottom
            && this.right == that.right;
    }

    public int hashCode() {
        // Starts from the seed 83 and folds in each side with multiplier 31; for ZERO this gives
        // 31^4 * 83 = 76,652,243, which still fits in an int.
        return 31 * (
               31 * (
               31 * (
               31 * 83
               + top)
               + left)
               + bottom)
               + right;
    }

    /**
     * Generates a human-readable padding string, for use in debugging.
     */
    public String toString() {
        // Labels from decode are placed between the four values in the same top, left, bottom,
        // right order.
        StringBuffer sb = new StringBuffer(32);
        sb.append(decode(""));
        sb.append(top);
        sb.append(decode(""));
        sb.append(left);
        sb.append(decode(""));
        sb.append(bottom);
        sb.append(decode(""));
        sb.append(right);
        sb.append("");
        String result = sb.toString();
        return result;
    }


    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 3 : (i % 5 == 1 ? 37 : (i % 5 == 2 ? 47 : (i % 5 == 3 ? 73 : 57))));
        }
        return new String(ac);
    }
}
