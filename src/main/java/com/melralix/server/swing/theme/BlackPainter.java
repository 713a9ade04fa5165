/*
 * Fills the whole widget area with solid black, from the origin to the context's width and height;
 * createPainter returns a new instance on each call.
 */
package com.melralix.server.swing.theme;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Represents a widget with a solid, black background.
 */
public class BlackPainter extends WidgetTheme implements Painter {

    public BlackPainter() {
        // nothing
    }

    protected Painter createPainter() {
        return new BlackPainter();
    }

    public void paint(Graphics2D g, PaintContext context) {
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, context.getWidth(), context.getHeight());
    }

}
