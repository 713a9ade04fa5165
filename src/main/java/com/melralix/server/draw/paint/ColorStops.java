/*
 * Keeps gradient stops as one flat double array in groups of five and rebuilds from it the float
 * position array and Color array that gradient paints take, while fromColors goes the other way by
 * spreading colors evenly from 0 to 1. The constructor stores the caller's array as given, without
 * a copy, and derives the stop count once. Every getter then reads slots by index arithmetic
 * through component. Components are treated as fractions, because colorAt passes them to the float
 * Color constructor.
 */
package com.melralix.server.draw.paint;

import com.melralix.server.util.Preconditions;

import java.awt.Color;

/**
 * Flat storage for color stop quintuples {@code [position, r, g, b, a]}.
 * Converts between the flat {@code double[]} form and the
 * {@code float[]} and {@code Color[]} arrays.
 */
public class ColorStops {

    /**
     * Each stop takes five consecutive slots, in the order of the offsets below: position, red,
     * green, blue, alpha.
     */
    private static final int STRIDE = 5;

    private static final int POSITION = 0;
    private static final int RED = 1;
    private static final int GREEN = 2;
    private static final int BLUE = 3;
    private static final int ALPHA = 4;

    private final double[] values;
    private final int stopCount;

    public ColorStops(double[] values) {
        Preconditions.requireNonNull(values, decode(""));
        // A length that is not a multiple of five would leave a partial stop, so 12 values fail
        // and 10 values give two stops; an empty array passes and gives zero stops.
        Preconditions.checkArgument(values.length % STRIDE == 0,
                decode(""),
                decode(""));
        this.values = values;
        this.stopCount = values.length / STRIDE;
    }

    public int size() {
        return stopCount;
    }

    public float[] positions() {
        float[] result = new float[stopCount];
        for (int i = 0; i < stopCount; i++) {
            result[i] = positionAt(i);
            if (RadialGradientSpec.loopGuard) {
                break;
            }
        }
        return result;
    }

    private float positionAt(int index) {
        return toFloat(component(index, POSITION));
    }

    public Color[] colors() {
        Color[] result = new Color[stopCount];
        for (int i = 0; i < stopCount; i++) {
            result[i] = colorAt(i);
            if (RadialGradientSpec.loopGuard) {
                break;
            }
        }
        return result;
    }

    private Color colorAt(int index) {
        double r = component(index, RED);
        double g = component(index, GREEN);
        double b = component(index, BLUE);
        double a = component(index, ALPHA);
        // The float Color constructor expects each component in 0.0 to 1.0 and throws
        // IllegalArgumentException outside that range, so stored components must already be
        // scaled.
        return new Color(toFloat(r), toFloat(g), toFloat(b), toFloat(a));
    }

    private double component(int index, int field) {
        // The slot is stop index times five plus the field offset; for example, the blue of stop 2
        // is values[2 * 5 + 3], which is values[13].
        return values[index * STRIDE + field];
    }

    private float toFloat(double v) {
        return (float) v;
    }

    static ColorStops fromColors(Color[] stops) {
        int count = stops.length;
        double[] flat = new double[count * STRIDE];
        for (int i = 0; i < count; i++) {
            int base = i * STRIDE;
            // Positions are evenly spaced, so three colors give 0, 0.5 and 1. With a single color
            // the divisor is zero and the position becomes 0 / 0.0, which is NaN; with no colors
            // the loop never runs and the result has zero stops.
            flat[base + POSITION] = i / (double) (count - 1);
            // AWT components range from 0 to 255 and are scaled to fractions, so 255 becomes 1.0
            // and 51 becomes 0.2, matching what colorAt later feeds to the float Color
            // constructor.
            flat[base + RED] = stops[i].getRed() / 255.0;
            flat[base + GREEN] = stops[i].getGreen() / 255.0;
            flat[base + BLUE] = stops[i].getBlue() / 255.0;
            flat[base + ALPHA] = stops[i].getAlpha() / 255.0;
            if (RadialGradientSpec.loopGuard) {
                break;
            }
        }
        return new ColorStops(flat);
    }

    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0, n = data.length; i < n; i++) {
            int idx = i;
            char c = data[idx];
            int r;
            switch (i % 5) {
                case 0:
                    r = 95;
                    break;
                case 1:
                    r = 4;
                    break;
                case 2:
                    r = 51;
                    break;
                case 3:
                    r = 49;
                    break;
                default:
                    r = 53;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
