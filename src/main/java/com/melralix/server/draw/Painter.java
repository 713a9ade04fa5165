package com.melralix.server.draw;

import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.draw.paint.LinearGradientSpec;
import com.melralix.server.draw.paint.RadialGradientSpec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;

/**
 * A painter renders commands to a target.
 * <p>
 * Most methods here are variations of
 * {@link java.awt.Graphics2D}.
 * </p>
 */
public interface Painter {

    /** @return the {@link Graphics2D} to draw to. */
    Graphics2D getGraphics();

    /**
     * Notify the painter that a new transaction is starting.
     */
    void begin();

    /**
     * Notify the painter that a transaction is finished.
     */
    void end();

    // --------------------------------------------------------------------
    // Resource methods.
    // --------------------------------------------------------------------

    /**
     * Notify the painter that a render state has reset.
     *
     * @see #setMode(RenderMode)
     */
    void reset();

    /**
     * Set the current {@link RenderMode}.
     * 
     * @param mode the {@link RenderMode} to set.
     */
    void setMode(RenderMode mode);

    /**
     * Draw a previously painted {@link RenderSurface}.
     * 
     * @param surface the {@link RenderSurface} to draw.
     * @param position the position to draw at.
     */
    void drawSurface(RenderSurface surface, Vector2 position);

    // --------------------------------------------------------------------
    // Setters.
    // --------------------------------------------------------------------

    void setColor2(Color color);

    // --------------------------------------------------------------------
    // Painting methods.
    // --------------------------------------------------------------------

    /**
     * Paint an image at a point.
     * 
     * @param src the image to draw.
     * @param p the point to draw at.
     */
    void drawImage(BufferedImage src, Vector2 p);

    /**
     * Use a paint built from a linear gradient spec as the current fill.
     * 
     * @param spec the gradient spec to fill.
     */
    void fillPaint(LinearGradientSpec spec);

    /**
     * Use a paint built from a radial gradient spec as the current fill.
     * 
     * @param spec the radial gradient spec to fill.
     */
    void fillPaintSource(RadialGradientSpec spec);

    /**
     * Draw with the current fill.
     * 
     * @param angle the angle to draw.
     * @param filled the fill setting passed on to the current fill.
     */
    void drawArc(double angle, int filled);

    /** Draw the outline of a shape. */
    void drawShape(Shape shape);

    /** Draw a {@link ShapeCommand} with the current fill. */
    void drawCommand(ShapeCommand cmd);

    /** Reset the current fill. */
    void flush();
}
