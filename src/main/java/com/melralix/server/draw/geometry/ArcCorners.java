package com.melralix.server.draw.geometry;

import com.melralix.server.util.BitUtil;

/**
 * Geometry implementation for generating corners for a border corner.
 */
public class ArcCorners implements CornerSource {
    static final double KAPPA = 0.5519149706466576;
    private static final double KAPPA_COMPLEMENT = 0.4480850293533424;
    private final Rect rect;
    private final Quad quad;

    public ArcCorners(final Rect rect, final Quad quad) {
        this.rect = rect;
        this.quad = quad;
    }

    /**
     * Get the point of the corner.
     * 
     * @param corner the corner to get.
     * @return a valid {@link Point2}.
     */
    public Point2 getPoint(final int corner) {
        return rect.getCorner(corner).translate(cornerVector(corner));
    }

    /**
     * Get the control point of the corner.
     * 
     * @param corner the corner to get.
     */
    public Point2 getControlAfter(final int corner) {
        return rect.getCorner(corner)
          .translate(cornerVector(corner)
                       .scaledBy(new Scale(KAPPA_COMPLEMENT)));
    }

    private Vector2 cornerVector(final int corner) {
        return quad.getCorner(corner).scaled(arcVector(corner));
    }

    /**
     * Get the next point.
     * 
     * @param corner the corner to get.
     */
    public Point2 getPointAfter(final int corner) {
        return rect.getCorner(corner).translate(cornerOffset(corner));
    }

    /**
     * Get the "before" control point.
     * 
     * @param corner the corner to get.
     */
    public Point2 getControlBefore(final int corner) {
        return rect.getCorner(corner)
          .translate(cornerOffset(corner)
            .scaledBy(new Scale(KAPPA_COMPLEMENT)));
    }

    private Vector2 cornerOffset(final int n) {
        return quad.getCorner(n).scaled(secondArcVector(n));
    }

    private Scale arcVector(final int x) {
        return new Scale(signX(x), signY(x));
    }

    private Scale secondArcVector(final int x) {
        return new Scale(signX2(x), signY2(x));
    }

    private double signFor(final int x) {
        switch (x) {
            case 0:
                return 0;
            case 1:
                return -1;
            case 2:
                return 0;
            case 3:
                return 1;
            default:
                throw new IllegalArgumentException(decode("") + x + decode(""));
        }
    }

    private double signX(final int x) {
        return signFor(BitUtil.low2Bits(x));
    }

    private double signY(final int x) {
        return signFor(BitUtil.low2Bits(x + 3));
    }

    private double signX2(final int x) {
        return signFor(BitUtil.low2Bits(x + 3));
    }

    private double signY2(final int x) {
        return signFor(BitUtil.low2Bits((x + 2)));
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
