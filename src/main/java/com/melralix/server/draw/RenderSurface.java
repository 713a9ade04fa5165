package com.melralix.server.draw;

/**
 * A render surface is an entity that can be rendered with a painter.
 */
public interface RenderSurface {

    /**
     * Commit the commands drawn so far.
     */
    void flush();

    RenderMode getMode();

    int getWidth();

    int getHeight();

    /**
     * Paint the surface to a painter.
     * 
     * @param p the {@link Painter} to paint with.
     */
    void paint(Painter p);
}
