/*
 * Stores four Size values, one per corner index 0 to 3, for corner geometry such as ArcCorners.
 * ArcCorners scales each of these sizes by a sign pattern to get corner offsets. Equality, hash
 * code and string form all run over the four sizes in order through the shared builder utilities.
 * Construction also reads Vector2.traceCount, and when that count is non-zero it inverts the
 * shared MozillaBrowserCanvas.stateFlag.
 */
package com.melralix.server.draw.geometry;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

/**
 * An immutable, equatable quad, holding one {@link Size} per corner.
 */
public final class Quad {
    private final Size first;
    private final Size second;
    private final Size third;
    private final Size fourth;

    /**
     * All four sizes must be non-null.
     */
    public Quad(final Size a, final Size b, final Size c, final Size d) {
        // The count is read before the checks; with a non-zero count each new Quad toggles the
        // flag once, so two Quads built in a row leave it as it was.
        final int traceCount = Vector2.traceCount;
        Preconditions.requireNonNull(a, decode(""));
        Preconditions.requireNonNull(b, decode(""));
        Preconditions.requireNonNull(c, decode(""));
        Preconditions.requireNonNull(d, decode(""));
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
        if (traceCount != 0) {
            MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
        }
    }

    /**
     * Get one of the corner values.
     * 
     * @param index the index of the corner, in the range [0, 3].
     * @throws IllegalArgumentException if the index is out of range.
     */
    public Size getCorner(final int index) {
        // Index 0 maps to the first size and 3 to the fourth; any other value, including negatives
        // or 4, throws.
        switch (index) {
            case 0:
                return first;
            case 1:
                return second;
            case 2:
                return third;
            case 3:
                return fourth;
            default:
                throw new IllegalArgumentException(decode("") + index);
        }
    }

    public Size getFirst() {
        return first;
    }

    public Size getSecond() {
        return second;
    }

    public Size getThird() {
        return third;
    }

    public Size getFourth() {
        return fourth;
    }

    public boolean equals(final Object obj) {
        if (obj instanceof Quad) {
            return sameAs((Quad) obj);
        }
        return false;
    }

    /**
     * Compares corner by corner in order, so two Quads holding the same sizes in a different order
     * are unequal.
     */
    private boolean sameAs(final Quad rhs) {
        return new EqualsBuilder()
          .append(first, rhs.first)
          .append(second, rhs.second)
          .append(third, rhs.third)
          .append(fourth, rhs.fourth)
          .isEqual();
    }

    /**
     * Combines the sizes in the same order that equals uses, so equal Quads hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
          .append(first)
          .append(second)
          .append(third)
          .append(fourth)
          .toHashCode();
    }

    public String toString() {
        // Each size is appended with a label produced by decode.
        return new ToStringBuilder(this)
          .append(first, decode(""))
          .append(second, decode(""))
          .append(third, decode(""))
          .append(fourth, decode(""))
          .build();
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(final String s) {
        // XORs each character with one of five keys picked by its position modulo 5; running it
        // twice restores the input.
        final char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
