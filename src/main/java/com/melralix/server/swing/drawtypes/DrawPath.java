/*
 * Graphics-level step that, when painted, calls clip on the stored SwingPathObject with the
 * current Graphics2D rather than filling or stroking it.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.swing.drawtypes.path.SwingPathObject;

import java.awt.Graphics2D;

public class DrawPath extends GraphicsCommand {

    private final SwingPathObject path;

    /**
     * Keeps a new SwingPathObject built from the argument instead of the caller's instance.
     */
    public DrawPath(SwingPathObject path) {
        this.path = new SwingPathObject(path);
    }

    protected void paint(Graphics2D g2) {
        if (path != null) {
            path.clip(g2);
        }
    }
}
