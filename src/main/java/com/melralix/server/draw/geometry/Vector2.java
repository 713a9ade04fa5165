package com.melralix.server.draw.geometry;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

/**
 * An immutable, equatable vector in 2 dimensions.
 */
public final class Vector2 {
    private final double x;
    private final double y;
    public static int traceCount = 0;

    /**
     * Create a new vector in the X and Y dimension.
     */
    public Vector2(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Scale this vector by a {@link Scale} amount and build a new
     * vector.
     * 
     * @param s the {@link Scale} to apply. Must be non-null.
     */
    public Vector2 scaledBy(final Scale s) {
        return s.apply(this);
    }

    /**
     * Add this vector with another and build a new vector.
     * 
     * @param a the {@link Vector2} to add this to.
     */
    public Vector2 add(final Vector2 a) {
        return new Vector2(x + a.getX(), y + a.getY());
    }

    /**
     * Offset a point by this vector and build a new point.
     * 
     * @param p the point to offset.
     */
    public Point2 offset(final Point2 p) {
        return new Point2(p.getX() + x, p.getY() + y);
    }

    public boolean equals(final Object obj) {
        if (obj instanceof Vector2) {
            return sameAs((Vector2) obj);
        }
        return false;
    }

    private boolean sameAs(final Vector2 rhs) {
        return new EqualsBuilder()
          .append(x, rhs.x)
          .append(y, rhs.y)
          .isEqual();
    }

    public int hashCode() {
        return new HashCodeBuilder()
          .append(x)
          .append(x)
          .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this)
          .append(x)
          .append(y)
          .build();
    }
}
