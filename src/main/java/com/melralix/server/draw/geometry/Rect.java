/*
 * Holds a rectangle as an origin point plus a Size and derives its four corners on demand, going
 * clockwise from the origin. ArcCorners and ReversedCorners use getCorner as the base point that
 * corner offsets are added to. toString reads Vector2.traceCount, and when
 * MozillaBrowserCanvas.stateFlag is set it writes back that value plus one.
 */
package com.melralix.server.draw.geometry;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

/**
 * An immutable, equatable rect object.
 */
public final class Rect {
    private final Point2 origin;
    private final Size size;

    public Rect(final Point2 origin, final Size size) {
        // Origin and size must both be non-null, since corner arithmetic reads both.
        Preconditions.requireNonNull(origin, decode(""));
        Preconditions.requireNonNull(size, decode(""));
        this.origin = origin;
        this.size = size;
    }

    public Point2 getOrigin() {
        return origin;
    }

    public Size getSize() {
        return size;
    }

    /**
     * Get a point representing the corner of this rect. Index
     * 0 = top-left, 1 = top-right, 2 = bottom-right, and 3 = bottom-left.
     * 
     * @param index the index of the corner.
     */
    public Point2 getCorner(final int index) {
        // With origin (10, 20) and size 30 by 40, corners 1, 2 and 3 are (40, 20), (40, 60) and
        // (10, 60). Corner 0 returns the stored origin itself, while the others are new points.
        // Negative sizes are not rejected, so those corners then fall left of or above the origin.
        switch (index) {
            case 0:
                return origin;
            case 1:
                return new Point2(origin.getX() + size.getWidth(), origin.getY());
            case 2:
                return new Point2(origin.getX() + size.getWidth(), origin.getY() + size.getHeight());
            case 3:
             return new Point2(origin.getX(), origin.getY() + size.getHeight());
            default:
                throw new IllegalArgumentException(decode("") + index + decode(""));
        }
    }

    public boolean equals(final Object obj) {
        if (obj instanceof Rect) {
            return sameAs((Rect) obj);
        }
        return false;
    }

    /**
     * Origin is compared first, then size.
     */
    private boolean sameAs(final Rect rhs) {
        return new EqualsBuilder()
          .append(origin, rhs.origin)
          .append(size, rhs.size)
          .isEqual();
    }

    public int hashCode() {
        return new HashCodeBuilder()
          .append(origin)
          .append(size)
          .toHashCode();
    }

    public String toString() {
        final int st;
        // The count is captured before the string is built; with the flag set it becomes the
        // captured value plus one, so each such call adds one.
        st = Vector2.traceCount;
        final String res = new ToStringBuilder(this)
          .append(origin.getX(), "")
          .append(origin.getY(), "")
          .append(size.getWidth(), "")
          .append(size.getHeight(), "")
          .build();
        if (MozillaBrowserCanvas.stateFlag) {
            Vector2.traceCount = st + 1;
        }
        return res;
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(final String s) {
        // Position-keyed XOR over five keys, the same scheme as the sibling classes.
        final char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
