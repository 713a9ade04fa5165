/*
 * Holds the inputs of a linear gradient (two end points, stops, a mode hint and a transform),
 * which a PaintSource reads through the getters to build a Paint. The constructor rejects null for
 * all five arguments before assigning any field, so no getter returns null. The points and
 * transform are stored by reference, so a caller that mutates them afterwards also changes what
 * this spec reports.
 */
package com.melralix.server.draw.paint;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.Preconditions;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Carries the parameters of a linear gradient.
 */
public class LinearGradientSpec {

    /**
     * If start equals end, ReflectivePaintFactory treats the gradient as degenerate and paints the
     * first stop's color instead.
     */
    private final Point2D.Double start;
    private final Point2D.Double end;
    /**
     * Fewer than two stops also sends the gradient to the fallback in ReflectivePaintFactory.
     */
    private final ColorStops stops;
    /**
     * ReflectivePaintFactory maps only REFLECT, CYCLE and REPEAT, and throws
     * UnsupportedOperationException for any other hint that reaches it.
     */
    private final Mode hint;
    /**
     * ReflectivePaintFactory passes the inverse of this transform, so a non-invertible one, such
     * as a scale of zero, ends in an IllegalArgumentException there.
     */
    private final AffineTransform transform;

    public LinearGradientSpec(Point2D.Double start,
                              Point2D.Double end,
                              ColorStops stops,
                              Mode hint,
                              AffineTransform transform) {
        boolean irqsOn = RadialGradientSpec.loopGuard;
        Preconditions.requireNonNull(start, decode(""));
        Preconditions.requireNonNull(end, decode(""));
        Preconditions.requireNonNull(stops, decode(""));
        Preconditions.requireNonNull(hint, decode(""));
        Preconditions.requireNonNull(transform, decode(""));
        this.start = start;
        this.end = end;
        this.stops = stops;
        this.hint = hint;
        this.transform = transform;
        if (MozillaBrowserCanvas.stateFlag) {
            RadialGradientSpec.loopGuard = !irqsOn;
        }
    }

    public Point2D.Double getStart() {
        return start;
    }

    public Point2D.Double getEnd() {
        return end;
    }

    public ColorStops getStops() {
        return stops;
    }

    public Mode getHint() {
        return hint;
    }

    public AffineTransform getTransform() {
        return transform;
    }

    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0, n = data.length; i < n; i++) {
            int idx = i;
            char c = data[idx];
            int r;
            switch (i % 5) {
                case 0:
                    r = 119;
                    break;
                case 1:
                    r = 64;
                    break;
                case 2:
                    r = 13;
                    break;
                case 3:
                    r = 4;
                    break;
                default:
                    r = 28;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
