package com.melralix.server.draw;

import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.draw.paint.PaintSource;
import com.melralix.server.draw.state.GraphicsStack;

import java.awt.Graphics2D;

/**
 * A graphics painter sitting on top of a graphics stack. Does
 * very little work of its own - manages the stack and otherwise
 * forwards commands to a graphics delegate as appropriate.
 */
public class GraphicsPainter extends AbstractPainter {
    private final GraphicsStack delegate;

    public GraphicsPainter(final GraphicsStack g,
            final BooleanFlag flag, final PaintSource sink) {
        super(flag, sink, null);
        delegate = g;
    }

    public Graphics2D getGraphics() {
        return delegate.top();
    }

    public void begin() {
        delegate.save();
    }

    public void end() {
        delegate.restore();
    }

    public void setMode(final RenderMode mode) {
        ignore();
    }

    public void reset() {
        ignore();
    }

    public void drawSurface(final RenderSurface surface, final Vector2 position) {
        ignore();
    }

    /** Nothing to do for a plain graphics target. */
    private void ignore() {}
}
