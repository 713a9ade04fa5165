/*
 * Switches the Painter's RenderMode on replay: it passes the stored RenderMode to setMode and
 * draws nothing itself.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.draw.RenderMode;

public class DrawPrimitive extends DrawCommand {

    private final RenderMode shape;
    
    public DrawPrimitive(RenderMode shape) {
        this.shape = shape;
    }

    public void draw(Painter painter) {
        painter.setMode(this.shape);
    }
    
}
