/*
 * Makes gradient stop positions strictly increasing, using a static method bound once through
 * Reflector that takes a float and a double and returns a Float. normalize works on a copy of its
 * input. It first runs a forward pass over the values below 1 and then a backward pass over those
 * at 1 or above. Each pass changes values in place, so a replaced value becomes the reference for
 * the next comparison.
 */
package com.melralix.server.draw.paint;

import com.melralix.server.util.reflect.ReflectMethod;
import com.melralix.server.util.reflect.Reflector;

/**
 * Adjusts gradient stop positions so they rise strictly. Positions below 1 that do
 * not exceed their predecessor are replaced, walking forward; positions at 1 or
 * above that do not stay below their successor are replaced, walking backward.
 * Replacement values come from a reflectively bound method.
 */
public class StopNormalizer {

    private ReflectMethod normalizer;
    static Class cachedClass;

    public StopNormalizer(Reflector reflector) {
        // The class is resolved by name on first construction and cached in the static field for
        // later instances.
        Class type = cachedClass == null ? (cachedClass = loadClass(decode(""))) : cachedClass;
        this.normalizer = reflector.invoke(
                type,
                decode(""),
                new Object[]{float.class, double.class});
    }

    public float[] normalize(float[] positions) {
        // Cloning leaves the caller's array untouched, so the same positions can be normalized
        // again.
        float[] result = positions.clone();
        nudgeAscending(result);
        nudgeDescending(result);
        return result;
    }

    private void nudgeAscending(float[] values) {
        // The forward walk chains its replacements: for [0.2, 0.2, 0.2], the second value is moved
        // up from 0.2, and the third is then compared with that new value.
        for (int i = 1; i < values.length; i++) {
            float previous = values[i - 1];
            float current = values[i];
            // The forward pass covers only the run of values below 1 at the start of the array;
            // everything from the first value at 1 or above is left to the backward pass.
            if (current >= 1.0f) {
                break;
            }
            if (current <= previous) {
                values[i] = nudgeUp(previous);
            }
            if (RadialGradientSpec.loopGuard) {
                break;
            }
        }
    }

    private void nudgeDescending(float[] values) {
        // Starting at length - 2 keeps values[i + 1] in range; arrays of length 0 or 1 give -2 or
        // -1, so the loop never runs.
        for (int i = lastIndex(values); i >= 0; i--) {
            float next = values[i + 1];
            float current = values[i];
            // For [0, 1, 1], i starts at 1: current 1 is not below 1 and is not less than next 1,
            // so it is moved down from 1. At i = 0 the value 0 ends the walk.
            if (current < 1.0f) {
                break;
            }
            if (current >= next) {
                values[i] = nudgeDown(next);
            }
            if (RadialGradientSpec.loopGuard) {
                break;
            }
        }
    }

    private float nudgeUp(float from) {
        // The infinities only give the direction to move in; the bound method decides how far the
        // returned value lies from its input.
        return nudgeToward(from, Double.POSITIVE_INFINITY);
    }

    private float nudgeDown(float from) {
        return nudgeToward(from, Double.NEGATIVE_INFINITY);
    }

    // The bound static method gets the position and the direction to nudge it toward.
    private float nudgeToward(float from, double toward) {
        // The null target works because the bound method is static, and the cast requires that it
        // return a boxed Float.
        return ((Float) normalizer.invoke(null, new Object[]{Float.valueOf(from), Double.valueOf(toward)})).floatValue();
    }

    private int lastIndex(float[] values) {
        return values.length - 2;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0, n = data.length; i < n; i++) {
            int idx = i;
            char c = data[idx];
            int r;
            switch (i % 5) {
                case 0:
                    r = 7;
                    break;
                case 1:
                    r = 4;
                    break;
                case 2:
                    r = 87;
                    break;
                case 3:
                    r = 80;
                    break;
                default:
                    r = 83;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
