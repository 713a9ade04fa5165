/*
 * Base for commands that work on a raw Graphics2D: the final draw fetches painter.getGraphics()
 * and passes it to paint, which each subclass implements.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;

import java.awt.Graphics2D;

public abstract class GraphicsCommand extends DrawCommand {

    public final void draw(Painter painter) {
        paint(painter.getGraphics());
        return;
    }

    protected abstract void paint(Graphics2D g2);
}
