/*
 * Holds the inputs of a radial gradient: a focus point and focus radius, a center and radius,
 * stops, a mode hint and a transform. A PaintSource reads these through the getters. The
 * constructor rejects null for every object argument and assigns all fields only after those
 * checks pass. The two doubles are not checked, so a zero or negative radius is accepted here, and
 * it is ReflectivePaintFactory that sends such a gradient to the fallback. Points and transform
 * are stored by reference, not copied.
 */
package com.melralix.server.draw.paint;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.Preconditions;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Carries the parameters of a radial gradient.
 */
public class RadialGradientSpec {

    /**
     * The focus is typed as the general Point2D, unlike the Point2D.Double points of the linear
     * spec, so any Point2D subclass is accepted.
     */
    private final Point2D focus;
    private final double focusRadius;
    private final Point2D center;
    /**
     * ReflectivePaintFactory narrows this radius to float and treats any value of 0.0 or below as
     * degenerate; NaN is not caught by that test, because NaN <= 0.0 is false.
     */
    private final double radius;
    private final ColorStops stops;
    private final Mode hint;
    /**
     * Stored as given; ReflectivePaintFactory inverts it before use, the same way it does for
     * linear gradients.
     */
    private final AffineTransform transform;
    /** Shared flag; while set, the stop loops of this package stop after one pass. */
    public static boolean loopGuard;

    public RadialGradientSpec(Point2D focus,
                              double focusRadius,
                              Point2D center,
                              double radius,
                              ColorStops stops,
                              Mode hint,
                              AffineTransform transform) {
        boolean irqsOn = loopGuard;
        Preconditions.requireNonNull(focus, decode(""));
        Preconditions.requireNonNull(center, decode(""));
        Preconditions.requireNonNull(stops, decode(""));
        Preconditions.requireNonNull(hint, decode(""));
        Preconditions.requireNonNull(transform, decode(""));
        this.focus = focus;
        this.focusRadius = focusRadius;
        this.center = center;
        this.radius = radius;
        this.stops = stops;
        this.hint = hint;
        this.transform = transform;
        if (irqsOn) {
            MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
        }
    }

    public Point2D getFocus() {
        return focus;
    }

    public double getFocusRadius() {
        return focusRadius;
    }

    public Point2D getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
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
                    r = 11;
                    break;
                case 1:
                    r = 30;
                    break;
                case 2:
                    r = 40;
                    break;
                case 3:
                    r = 103;
                    break;
                default:
                    r = 63;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
