/*
 * Builds gradient Paint objects by calling two constructors bound through Reflector, plus mode and
 * option values read from static fields. The constructor resolves the two helper types, builds two
 * parameter signatures, binds both constructors, reads three mode values and one option, and
 * finally creates a StopNormalizer. For each paint call, degenerate specs go to the fallback.
 * Otherwise the positions are normalized, the Mode is mapped to its bound value, the transform is
 * inverted, and the matching constructor is invoked. The shared instance is created once during
 * class initialization, and a ReflectionException thrown during that setup swaps in a
 * FallbackPaintSource.
 */
package com.melralix.server.draw.paint;

import com.melralix.server.util.Exceptions;
import com.melralix.server.util.reflect.ReflectClass;
import com.melralix.server.util.reflect.ReflectConstructor;
import com.melralix.server.util.reflect.Reflector;
import com.melralix.server.util.reflect.ReflectionException;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * {@link PaintSource} that builds gradient paints through reflectively bound
 * constructors. {@link #instance()} exposes the shared instance, which is a
 * {@link FallbackPaintSource} when the binding cannot be established.
 */
public class ReflectivePaintFactory implements PaintSource {

    /**
     * The initializer runs createInstance during class initialization; the Class cache fields
     * further down have no initializers, so values stored in them during this call are not reset
     * afterwards.
     */
    private static final PaintSource INSTANCE = createInstance();

    /**
     * This is used per call for degenerate specs, even when reflective binding succeeded.
     */
    private final FallbackPaintSource fallback = new FallbackPaintSource();

    private final ReflectConstructor linearConstructor;
    private final ReflectConstructor radialConstructor;

    /**
     * These are opaque objects read from static fields; they are passed through unchanged as the
     * mode argument chosen by modeValue.
     */
    private final Object reflectMode;
    private final Object cycleMode;
    private final Object repeatMode;
    /**
     * This is the option argument passed unchanged to every constructor call.
     */
    private final Object fixedOption;

    private final StopNormalizer normalizer;
    static Class pointClass;
    static Class floatArrayClass;
    static Class colorArrayClass;
    static Class transformClass;

    public ReflectivePaintFactory(Reflector reflector) {
        ReflectClass modeReflect = reflector.forClass(decode(""));
        ReflectClass optionReflect = reflector.forClass(decode(""));

        // Seven parameter types, in order: two points, a float array, a color array, the mode
        // type, the option type and a transform. This order must match the args array in
        // createLinear.
        Object[] linearSig = new Object[]{
                pointClass == null ? (pointClass = loadClass(decode(""))) : pointClass,
                pointClass == null ? (pointClass = loadClass(decode(""))) : pointClass,
                floatArrayClass == null ? (floatArrayClass = loadClass(decode(""))) : floatArrayClass,
                colorArrayClass == null ? (colorArrayClass = loadClass(decode(""))) : colorArrayClass,
                modeReflect, optionReflect,
                transformClass == null ? (transformClass = loadClass(decode(""))) : transformClass
        };
        this.linearConstructor = reflector.newInstance(decode(""), linearSig);

        // This signature differs from the linear one only by a float after the first point,
        // matching createRadial's order of center, radius, focus.
        Object[] radialSig = new Object[]{
                pointClass == null ? (pointClass = loadClass(decode(""))) : pointClass, float.class,
                pointClass == null ? (pointClass = loadClass(decode(""))) : pointClass,
                floatArrayClass == null ? (floatArrayClass = loadClass(decode(""))) : floatArrayClass,
                colorArrayClass == null ? (colorArrayClass = loadClass(decode(""))) : colorArrayClass,
                modeReflect, optionReflect,
                transformClass == null ? (transformClass = loadClass(decode(""))) : transformClass
        };
        this.radialConstructor = reflector.newInstance(decode(""), radialSig);

        // Calling get(null) reads a static field, so no instance of the reflected class is needed.
        this.reflectMode = modeReflect.getField(decode("")).get(null);
        this.cycleMode   = modeReflect.getField(decode("")).get(null);
        this.repeatMode  = modeReflect.getField(decode("")).get(null);
        this.fixedOption = optionReflect.getField(decode("")).get(null);

        // The normalizer is created last; if its binding throws ReflectionException,
        // createInstance also falls back.
        this.normalizer = new StopNormalizer(reflector);
    }

    public Paint paint(LinearGradientSpec spec) {
        if (isDegenerate(spec)) {
            return fallback.paint(spec);
        }
        // Positions are normalized into a new array so that they rise strictly, while colors are
        // read separately, so both arrays keep one entry per stop.
        float[] positions = spec.getStops().positions();
        return createLinear(spec.getStart(), spec.getEnd(),
                normalizer.normalize(positions),
                spec.getStops().colors(),
                modeValue(spec.getHint()),
                fixedOption,
                invert(spec.getTransform()));
    }

    public Paint paint(RadialGradientSpec spec) {
        if (isDegenerate(spec)) {
            return fallback.paint(spec);
        }
        float[] positions = spec.getStops().positions();
        // The argument order differs from the spec's constructor: the center and radius come first
        // here and the focus third, and the radius is narrowed to float.
        return createRadial(spec.getCenter(), (float) spec.getRadius(),
                spec.getFocus(),
                normalizer.normalize(positions),
                spec.getStops().colors(),
                modeValue(spec.getHint()),
                fixedOption,
                invert(spec.getTransform()));
    }

    /**
     * Gradients with fewer than two stops, or with equal start and end points
     * (linear) or a non-positive radius (radial), go to the fallback.
     */
    private static boolean isDegenerate(LinearGradientSpec spec) {
        if (spec.getStops().size() < 2) {
            return true;
        }
        // Point2D.equals compares coordinates, so two distinct objects at the same location count
        // as equal and give a zero-length gradient.
        if (spec.getStart().equals(spec.getEnd())) {
            return true;
        }
        return false;
    }

    private static boolean isDegenerate(RadialGradientSpec spec) {
        if (spec.getStops().size() < 2) {
            return true;
        }
        // Both a zero radius and a negative radius go to the fallback.
        if (spec.getRadius() <= 0.0) {
            return true;
        }
        return false;
    }

    private Paint createLinear(Point2D start, Point2D end,
                               float[] stopDelta, Color[] stops,
                               Object mode, Object option,
                               AffineTransform matrix) {
        Object[] args = new Object[]{start, end, stopDelta, stops, mode, option, matrix};
        return (Paint) linearConstructor.newInstance(args);
    }

    private Paint createRadial(Point2D center, float radius,
                               Point2D focus,
                               float[] stopDelta, Color[] stops,
                               Object mode, Object option,
                               AffineTransform matrix) {
        // The radius is boxed so that it fills the float slot of the bound radial signature.
        Object[] args = new Object[]{center, new Float(radius), focus, stopDelta, stops, mode, option, matrix};
        return (Paint) radialConstructor.newInstance(args);
    }

    private Object modeValue(Mode mode) {
        // Matching uses Mode.equals rather than identity, so the result depends on that method's
        // class check as well as the code.
        if (Mode.REFLECT.equals(mode)) {
            return reflectMode;
        }
        if (Mode.CYCLE.equals(mode)) {
            return cycleMode;
        }
        if (Mode.REPEAT.equals(mode)) {
            return repeatMode;
        }
        // This is reached for NONE, CUSTOM or any code made through Mode.of that matches none of
        // the three modes.
        throw new UnsupportedOperationException(new StringBuffer().append(decode("")).append(mode).toString());
    }

    private AffineTransform invert(AffineTransform original) {
        try {
            // A singular matrix, for example one that scales by zero, throws
            // NoninvertibleTransformException, which is rethrown as an unchecked exception.
            return original.createInverse();
        } catch (NoninvertibleTransformException e) {
            throw Exceptions.illegalArgument(e);
        }
    }

    /**
     * Shared {@link PaintSource}; a {@link FallbackPaintSource} when the reflective
     * binding could not be established.
     */
    public static PaintSource instance() {
        return INSTANCE;
    }

    private static PaintSource createInstance() {
        try {
            // Only ReflectionException is caught here; an error such as NoClassDefFoundError from
            // loadClass escapes and fails class initialization.
            return new ReflectivePaintFactory(new Reflector());
        } catch (ReflectionException ex) {
            return new FallbackPaintSource();
        }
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
                    r = 84;
                    break;
                case 1:
                    r = 21;
                    break;
                case 2:
                    r = 58;
                    break;
                case 3:
                    r = 92;
                    break;
                default:
                    r = 102;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
