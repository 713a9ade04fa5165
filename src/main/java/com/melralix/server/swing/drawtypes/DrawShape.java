/*
 * Holds a LinearGradientSpec and, on replay, passes it to Painter.fillPaint; no shape is built
 * here.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.draw.paint.LinearGradientSpec;

public class DrawShape extends DrawCommand {

    private final LinearGradientSpec shape;

    public DrawShape(LinearGradientSpec shape) {
        this.shape = shape;
    }

    public void draw(Painter painter) {
        painter.fillPaint(shape);
    }
}
