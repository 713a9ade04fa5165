/*
 * Removes any clip from the Graphics2D by setting it to null, and does nothing when there is no
 * graphics.
 */
package com.melralix.server.swing.drawtypes;

import java.awt.Graphics2D;

public class ResetClip extends GraphicsCommand {

    protected void paint(Graphics2D g2) {
        if (g2 != null) {
            g2.setClip(null);
        }
    }
}
