package com.melralix.server.draw.geometry;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

/**
 * An immutable, equatable scaling object.
 * <p>
 * Handy when scaling vectors.
 * </p>
 */
public final class Scale {
    private final double scaleX;
    private final double scaleY;

    public Scale(final double scaleX, final double scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public Scale(final double scaleX) {
        this(scaleX, scaleX);
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    /**
     * Apply this scale to a given vector and build a new vector.
     * 
     * @param a the existing {@link Vector2}. Must be non-null.
     * @return a new {@link Vector2}.
     */
    public Vector2 apply(final Vector2 a) {
        return new Vector2(a.getX() * scaleX, a.getY() * scaleY);
    }

    public boolean equals(final Object obj) {
        if (obj instanceof Scale) {
            return sameAs((Scale) obj);
        } else {
            return false;
        }
    }

    private boolean sameAs(final Scale rhs) {
        return new EqualsBuilder()
          .append(scaleX, rhs.scaleX)
          .append(scaleY, rhs.scaleY)
          .isEqual();
    }

    public int hashCode() {
        return new HashCodeBuilder()
          .append(scaleX)
          .append(scaleY)
          .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this)
          .append(scaleX)
          .append(scaleY)
          .build();
    }
}
