/*
 * Implements the fill side of Painter on top of a Graphics2D that the subclass supplies through
 * getGraphics. The colour, image, linear gradient and radial gradient setters each wrap their
 * input in a paint2 fill object and hand it to a PainterHolder. That holder does the drawing when
 * drawArc or drawCommand is called, and flush resets it. drawShape and drawCommand first get a
 * Graphics2D from GraphicsUtil.create2D and set its antialiasing hint from the BooleanFlag.
 */
package com.melralix.server.draw;

import com.melralix.server.draw.geometry.Size;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.draw.paint.LinearGradientSpec;
import com.melralix.server.draw.paint.PaintSource;
import com.melralix.server.draw.paint.RadialGradientSpec;
import com.melralix.server.draw.paint2.ColorFill;
import com.melralix.server.draw.paint2.PainterHolder;
import com.melralix.server.draw.paint2.ShiftedPaintFill;
import com.melralix.server.draw.paint2.TextureFill;
import com.melralix.server.util.GraphicsUtil;
import com.melralix.server.util.Preconditions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.image.BufferedImage;

/**
 * Base class for painters that draw onto a {@link Graphics2D}.
 */
public abstract class AbstractPainter implements Painter {
    /**
     * Read on every drawShape and drawCommand call to choose antialiasing on or off.
     */
    private final BooleanFlag flag;
    private final PaintSource sink;
    private final Size size;
    /**
     * Holds the current fill: every setter reaches it through enqueue, and drawArc, drawCommand
     * and flush all act on it.
     */
    private final PainterHolder queue = new PainterHolder();

    public AbstractPainter(final BooleanFlag flag, final PaintSource sink,
            final Size size) {
        // Only flag and sink are checked for null; size is stored as given.
        Preconditions.requireNonNull(flag, decode(""));
        Preconditions.requireNonNull(sink, decode(""));
        this.flag = flag;
        this.sink = sink;
        this.size = size;
    }

    /**
     * The colour is installed as the current fill and is also set directly on the current
     * graphics.
     */
    public void setColor2(final Color color) {
        enqueue(new ColorFill(color));
        getGraphics().setColor(color);
    }

    public void drawImage(final BufferedImage image, final Vector2 position) {
        enqueue(new TextureFill(image, position));
    }

    public void fillPaint(final LinearGradientSpec spec) {
        // The sink turns the spec into a Paint; linear and radial specs end up in the same
        // ShiftedPaintFill wrapper.
        final Paint paint = sink.paint(spec);
        enqueue(new ShiftedPaintFill(paint));
    }

    public void fillPaintSource(final RadialGradientSpec spec) {
        final Paint paint = sink.paint(spec);
        enqueue(new ShiftedPaintFill(paint));
    }

    protected void enqueue(final com.melralix.server.draw.paint2.Painter fill) {
        queue.setPainter(fill);
    }

    /**
     * Draws on getGraphics() directly, without create2D or the antialiasing hint, and passes the
     * stored size on to the fill.
     */
    public void drawArc(final double angle, final int filled) {
        queue.draw(getGraphics(), angle, filled, size);
    }

    public void drawShape(final Shape shape) {
        final Graphics2D graphics = graphics();
        applyAntialias(graphics);
        graphics.draw(shape);
    }

    public void drawCommand(final ShapeCommand cmd) {
        final Graphics2D graphics = graphics();
        applyAntialias(graphics);
        queue.fill(graphics, cmd);
    }

    private Graphics2D graphics() {
        return GraphicsUtil.create2D(getGraphics());
    }

    private void applyAntialias(final Graphics2D graphics) {
        new RenderHintSetter().apply(graphics, flag.isEnabled());
    }

    public void flush() {
        queue.reset();
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(final String s) {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // applying the method twice gives back the input.
        final char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
