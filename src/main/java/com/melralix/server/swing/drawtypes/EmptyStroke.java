/*
 * Stroke whose outline of any shape is an empty Area, so stroking with it paints nothing.
 */
package com.melralix.server.swing.drawtypes;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;

final class EmptyStroke implements Stroke {

    public Shape createStrokedShape(Shape s) {
        return new Area();
    }
}
