/*
 * Outlines a path on replay by passing the stored SwingPathObject's shape to Painter.drawShape;
 * the object it keeps is newly built from the constructor argument.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.swing.drawtypes.path.SwingPathObject;

public class DrawPathOutline extends DrawCommand {

    private final SwingPathObject path;

    public DrawPathOutline(SwingPathObject path) {
        this.path = new SwingPathObject(path);
    }

    public void draw(Painter painter) {
        painter.drawShape(path.getShape());
    }
    
}
