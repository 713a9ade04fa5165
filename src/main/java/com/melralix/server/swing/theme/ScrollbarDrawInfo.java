package com.melralix.server.swing.theme;

import com.melralix.server.util.ToStringBuilder;

public class ScrollbarDrawInfo {
    private final int value;
    private final int minimum;
    private final int maximum;
    private final int extent;

    public ScrollbarDrawInfo(int value, int minimum, int maximum, int extent) {
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.extent = extent;
    }

    /**
     * Semantics as defined by {@link BoundedRangeModel#getValue()}
     */
    public int getValue() {
        return value;
    }

    /**
     * Semantics as defined by {@link BoundedRangeModel#getMinimum()}
     */
    public int getMinimum() {
        return minimum;
    }

    /**
     * Semantics as defined by {@link BoundedRangeModel#getMaximum()}
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * Returns the maximum plus the extent.
     */
    public int getMaximumExtent() {
        return getMaximum() + getExtent();
    }

    /**
     * Returns true when the scrollbar is fixed: i.e., when {@link #getMinimum} and {@link #getMaximum}
     * are the same value.
     */
    public boolean isFixed() {
        return (getMinimum() == getMaximum());
    }

    /**
     * Semantics as defined by {@link BoundedRangeModel#getExtent()}
     */
    public int getExtent() {
        return extent;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append(value, decode(""))
                .append(minimum, decode(""))
                .append(maximum, decode(""))
                .append(extent, decode(""))
                .build();
    }

    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 106 : ((i % 5 == 1) ? 105 : ((i % 5 == 2) ? 113 : (i % 5 == 3) ? 60 : 61)));
        }
        return new String(ac);
    }
}
