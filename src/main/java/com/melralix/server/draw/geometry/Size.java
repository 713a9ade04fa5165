package com.melralix.server.draw.geometry;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

/**
 * Immutable, equatable object indicating a two-dimensional size
 * (really just width and height.)
 */
public final class Size {
    private final double width;
    private final double height;

    public Size(final double width, final double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Scale this size by a {@link Scale}.
     * 
     * @param s the {@link Scale} to apply. Must be non-null.
     */
    public Vector2 scaled(final Scale s) {
        return new Vector2(width, height).scaledBy(s);
    }

    public boolean equals(final Object obj) {
        if (obj instanceof Size) {
            return sameAs((Size) obj);
        } else {
            return false;
        }
    }

    private boolean sameAs(final Size rhs) {
        return new EqualsBuilder()
          .append(width, rhs.width)
          .append(height, rhs.height)
          .isEqual();
    }

    public int hashCode() {
        return new HashCodeBuilder()
          .append(width)
          .append(height)
          .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this)
          .append(width)
          .append(height)
          .build();
    }
}
