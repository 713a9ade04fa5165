/*
 * Fills a path on replay. The command keeps a SwingPathObject built from the argument and a
 * Point2, and each draw wraps path.getShape() and that point in a fresh ShapeCommand for
 * Painter.drawCommand.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.draw.geometry.Point2;
import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.swing.drawtypes.path.SwingPathObject;

public class DrawPathFill extends DrawCommand {

    private final SwingPathObject path;
    private final Point2         fill;

    public DrawPathFill(SwingPathObject path, Point2 fill) {
        this.path = new SwingPathObject(path);
        this.fill = fill;
    }

    public void draw(Painter painter) {
        painter.drawCommand(new ShapeCommand(path.getShape(), fill));
    }

}
