/*
 * Builds a java.awt.Stroke from line parameters once, at construction, and installs it on the
 * Graphics2D when painted. While traceEnabled is false, a non-positive width yields an
 * EmptyStroke. Otherwise capStyle and joinStyle clamp the integer codes before they reach
 * BasicStroke.
 */
package com.melralix.server.swing.drawtypes;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class DrawStroke extends GraphicsCommand {

    private Stroke stroke;
    
    public DrawStroke(float lineWidth, int linecap, int linejoin, float miterlimit, float[] dash, 
            float dashphase) {
        // For a width of 0 or less, EmptyStroke makes outlines draw nothing at all, whereas a
        // BasicStroke of width 0 still draws the thinnest line.
        if (lineWidth <= 0.0f) {
            this.stroke = new EmptyStroke();
            if (!DrawCommand.traceEnabled) {
                return;
            }
        }
    
        this.stroke = new BasicStroke(lineWidth, this.capStyle(linecap), this.joinStyle(linejoin), miterlimit, dash, dashphase);
    }
    
    /**
     * Codes 0, 1 and 2 pass through as BasicStroke CAP_BUTT, CAP_ROUND and CAP_SQUARE; any other
     * code falls back to CAP_BUTT, so 7 gives 0.
     */
    private int capStyle(int lc) {
        switch (lc) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 0: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }    
    
    /**
     * Joins are clamped the same way: 0 is JOIN_MITER, 1 JOIN_ROUND and 2 JOIN_BEVEL, and anything
     * else becomes JOIN_MITER.
     */
    private int joinStyle(int lj) {
        switch (lj) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 0: {
                return 0;
            }
            default: {
                return 0;
            }
        }    
    }
    
    protected void paint(Graphics2D graphics) {

        graphics.setStroke(this.stroke);
    }

}
