/*
 * Paints through a stack of surfaces. Drawing goes to whatever surface is on top. setMode and
 * drawSurface push new layers made by the SurfaceCreator, and reset pops the top layer and passes
 * it to the inherited enqueue.
 */
package com.melralix.server.swing;

import com.melralix.server.draw.AbstractPainter;
import com.melralix.server.draw.BooleanFlag;
import com.melralix.server.draw.RenderMode;
import com.melralix.server.draw.RenderSurface;
import com.melralix.server.draw.buffer.LayeredSurface;
import com.melralix.server.draw.buffer.Surface;
import com.melralix.server.draw.buffer.SurfaceCreator;
import com.melralix.server.draw.buffer.SurfaceStack;
import com.melralix.server.draw.geometry.Size;
import com.melralix.server.draw.paint.PaintSource;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.util.Preconditions;

import java.awt.Graphics2D;

/**
 * 在图形源栈顶的表面上进行绘制。{@link #begin()} 锁定该表面, {@link #end()} 解锁该表面。
 * 
 */

public class SwingRenderer extends AbstractPainter {

    /**
     * 图形源
     */
    private final SurfaceStack    graphicsSource;
    /**
     * 命令池
     */
    private final SurfaceCreator commandSink;

    public SwingRenderer(SurfaceStack graphicsSource, SurfaceCreator commandSink, BooleanFlag buffered,
            PaintSource paintSource, Size size) {
        super(buffered, paintSource, size);
        Preconditions.requireNonNull(graphicsSource, decodeString(""));
        Preconditions.requireNonNull(commandSink, decodeString(""));

        this.graphicsSource = graphicsSource;
        this.commandSink = commandSink;
    }

    /**
     * {@inheritDoc}
     */
    public Graphics2D getGraphics() {
        return graphicsSource.peek().getGraphics();
    }

    /**
     * {@inheritDoc}
     */
    public void begin() {
        // begin and end both act on the current top surface, so the stack must not change between
        // them, or end unlocks a different surface from the one begin locked.
        graphicsSource.peek().lock();
    }

    /**
     * {@inheritDoc}
     */
    public void end() {
        graphicsSource.peek().unlock();
    }

    /**
     * {@inheritDoc}
     */
    public void setMode(RenderMode mode) {
        Surface layer = graphicsSource.peek();
        // The new layer takes the top surface's width, height and graphics, so it covers the same
        // area; every setMode needs a matching reset to pop it again.
        applyCommand(commandSink.createClipped(mode, layer.getWidth(), layer.getHeight(), layer.getGraphics()));
    }

    private void applyCommand(LayeredSurface layer) {
        graphicsSource.push(layer);
    }

    /**
     * {@inheritDoc}
     */
    public void reset() {
        enqueue(graphicsSource.pop());
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void drawSurface(RenderSurface surface, Vector2 position) {
        // Pushes a layer sized to the surface at the given position, lets the surface paint into
        // it through this renderer, then pops it, so nested surfaces stack and unwind in order.
        applyCommand(commandSink.create(surface.getMode(), surface.getWidth(), surface.getHeight(), position));
        surface.paint(this);
        reset();
    }

    /**
     * Each character is XORed with a five-character key, repeated by index modulo 5, so applying
     * it twice returns the input.
     */
    private static String decodeString(String encodedString) {
        char[] chars = encodedString.toCharArray();
        for (int i = 0, j = chars.length; i < j; i++)
            chars[i] = (char) (chars[i] ^ "Qh[_\r".charAt(i % 5));
        return new String(chars);
    }
}
