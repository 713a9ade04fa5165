/*
 * Pairs a Shape with the Point2 it is drawn from, as passed to Painter.drawCommand. traceEnabled
 * is a shared static flag that the DefaultDrawTarget constructor may flip.
 */
package com.melralix.server.draw;

import com.melralix.server.draw.geometry.Point2;

import java.awt.Shape;

/**
 * A shape together with an origin point.
 */
public class ShapeCommand {
    private final Shape shape;
    private final Point2 origin;
    public static boolean traceEnabled = false;

    public ShapeCommand(final Shape shape, final Point2 origin) {
        this.shape = shape;
        this.origin = origin;
    }

    public Shape getShape() {
        return shape;
    }

    public Point2 getOrigin() {
        return origin;
    }
}
