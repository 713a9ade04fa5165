package com.melralix.server.draw.geometry;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

/**
 * An immutable, equatable point in 2 dimensions.
 * <p>
 * See {@link Vector2} for methods on altering this point.
 * </p>
 */
public final class Point2 {
    private final double x;
    private final double y;

    public Point2(final double x, final double y) {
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
     * Move this point by using a vector.
     * <p>
     * Simply a nice wrapper around {@link Vector2#offset(Point2)}.
     * </p>
     */
    public Point2 translate(final Vector2 a) {
        return a.offset(this);
    }

    public boolean equals(final Object obj) {
        if (obj instanceof Point2) {
            return sameAs((Point2) obj);
        }
        return false;
    }

    private boolean sameAs(final Point2 rhs) {
        return new EqualsBuilder()
          .append(x, rhs.x)
          .append(y, rhs.y)
          .isEqual();
    }

    public int hashCode() {
        return new HashCodeBuilder()
          .append(x)
          .append(y)
          .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this)
          .append(x)
          .append(y)
          .build();
    }
}
