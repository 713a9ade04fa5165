/*
 * Wraps an ArcCorners over the same rect and quad and walks it in the opposite direction. Each
 * query maps to its counterpart at the mirrored index: point with point-after, and control-after
 * with control-before.
 */
package com.melralix.server.draw.geometry;

import com.melralix.server.util.BitUtil;

/**
 * A corner source that walks the corners of an {@link ArcCorners} in reverse order.
 */
public class ReversedCorners implements CornerSource {
    private final ArcCorners arcCorners;

    public ReversedCorners(final Rect rect, final Quad quad) {
        this.arcCorners = new ArcCorners(rect, quad);
    }

    public Point2 getPoint(final int corner) {
        return arcCorners.getPointAfter(reverseIndex(corner));
    }

    public Point2 getControlAfter(final int corner) {
        return arcCorners.getControlBefore(reverseIndex(corner));
    }

    public Point2 getPointAfter(final int corner) {
        return arcCorners.getPoint(reverseIndex(corner));
    }

    public Point2 getControlBefore(final int corner) {
        return arcCorners.getControlAfter(reverseIndex(corner));
    }

    /**
     * Taking the low two bits of the negated index maps 1 to 3 and 3 to 1, while 0 and 2 stay put.
     */
    private int reverseIndex(final int corner) {
        return BitUtil.low2Bits(-corner);
    }
}
