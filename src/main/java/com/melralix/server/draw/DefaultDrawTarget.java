/*
 * Collects DrawCommands in a CommandBuffer and replays them into a Painter, acting both as the
 * DrawTarget that receives commands and as the RenderSurface that paints them. draw appends a
 * command, flush commits everything added so far, and paint replays only up to the last commit.
 * Commands therefore appear in paint only after a flush. subTarget builds an independent target
 * with its own buffer but the same FontRenderContext.
 */
package com.melralix.server.draw;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.swing.drawtypes.DrawCommand;
import com.melralix.server.util.Preconditions;

import java.awt.font.FontRenderContext;

/**
 * Default draw target implementation. Copies commands into a
 * {@link CommandBuffer}, then draws them onto a painter when asked.
 */
public class DefaultDrawTarget implements DrawTarget, RenderSurface {
    private final FontRenderContext fontContext;
    private final CommandBuffer buffer = new CommandBuffer();
    private final RenderMode mode;
    private final int width;
    private final int height;

    public DefaultDrawTarget(final FontRenderContext fontContext,
            final RenderMode mode, final int width, final int height) {
        // The trace flag is read before anything else; when the shared
        // MozillaBrowserCanvas.stateFlag is set, ShapeCommand.traceEnabled ends up as the inverse
        // of this value.
        boolean traceStart = ShapeCommand.traceEnabled;
        // mode and fontContext must be non-null; width and height are stored unchecked.
        Preconditions.requireNonNull(mode, decode(""));
        Preconditions.requireNonNull(fontContext, decode(""));
        this.fontContext = fontContext;
        this.mode = mode;
        this.width = width;
        this.height = height;
        if (MozillaBrowserCanvas.stateFlag) {
            ShapeCommand.traceEnabled = !traceStart;
        }
    }

    public void draw(final DrawCommand cmd) {
        buffer.add(cmd);
    }

    public FontRenderContext getFontRenderContext() {
        return fontContext;
    }

    public DrawTarget subTarget(final RenderMode mode, final int width, final int height) {
        // The child shares the font context but starts with an empty buffer, so its commands reach
        // a painter only through its own flush and paint.
        return new DefaultDrawTarget(fontContext, mode, width, height);
    }

    public RenderMode getMode() {
        return mode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void paint(final Painter p) {
        buffer.replay(p);
    }

    public void flush() {
        buffer.commit();
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(final String s) {
        // Same position-keyed XOR as the other decode helpers, with its own five keys.
        final char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
