package com.melralix.server.draw;

import com.melralix.server.swing.drawtypes.DrawCommand;

import java.awt.font.FontRenderContext;

/**
 * A target to draw commands to.
 */
public interface DrawTarget {

    /**
     * Add a draw command.
     * 
     * @param cmd a valid {@link DrawCommand}.
     */
    void draw(DrawCommand cmd);

    /**
     * Get the {@link FontRenderContext} for this target.
     * 
     * @return the {@link FontRenderContext}.
     */
    FontRenderContext getFontRenderContext();

    /**
     * Create a sub-target.
     * 
     * @param mode the {@link RenderMode} for the sub-target. Must be non-null.
     * @param width the width for the sub-target.
     * @param height the height for the sub-target.
     *
     * @return a new {@link DrawTarget}.
     */
    DrawTarget subTarget(RenderMode mode, int width, int height);
}
