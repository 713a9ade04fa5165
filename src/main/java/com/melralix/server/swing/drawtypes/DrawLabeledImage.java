/*
 * Replays a RenderSurface onto the Painter through drawSurface, together with the Vector2 stored
 * beside it.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.draw.RenderSurface;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.util.ToStringBuilder;

public class DrawLabeledImage extends DrawCommand {

    private final RenderSurface label;
    private final Vector2       options;

    public DrawLabeledImage(RenderSurface label, Vector2 options) {
        this.label = label;
        this.options = options;
    }

    public void draw(Painter painter) {
        painter.drawSurface(label, options);
    }

    /**
     * Appends options before the surface, the reverse of the field order, so the text shows them
     * in that order.
     */
    public String toString() {
        return new ToStringBuilder(this).append(options).append(label).build();
    }
}
