/*
 * Holds a RadialGradientSpec and, when replayed, hands it unchanged to Painter.fillPaintSource;
 * the command itself does no geometry or gradient work.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.draw.paint.RadialGradientSpec;

public class DrawGeometry extends DrawCommand {

    private final RadialGradientSpec geometry;

    public DrawGeometry(RadialGradientSpec geometry) {
        this.geometry = geometry;
    }

    public void draw(Painter painter) {
        painter.fillPaintSource(geometry);
    }
}
