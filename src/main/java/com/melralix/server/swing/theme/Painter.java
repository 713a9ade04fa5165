/*
 * Declares the single callback a widget painter implements to draw one paint request into a
 * graphics context.
 */
package com.melralix.server.swing.theme;

import java.awt.Graphics2D;

/**
 * Paints a widget.
 */
public interface Painter {

    public void paint(Graphics2D g, PaintContext paintContext);

}
