/*
 * Draws the glyph vector held by MeasuredGlyphs at (x, y) after applying the stored
 * AffineTransform. The transform goes onto the Graphics2D returned by GraphicsUtil.create2D rather
 * than straight onto the one passed in. When MozillaBrowserCanvas.drawToggle is set, painting also
 * inverts the shared DrawCommand.traceEnabled flag, which other commands read.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.swing.font.MeasuredGlyphs;
import com.melralix.server.util.GraphicsUtil;
import com.melralix.server.util.ToStringBuilder;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class DrawText extends GraphicsCommand {
    private final String text;
    private final MeasuredGlyphs font;
    private final AffineTransform transform;
    private final double x;
    private final double y;

    public DrawText(final String text, final MeasuredGlyphs font,
            final AffineTransform transform, final double x, final double y) {
        this.text = text;
        this.font = font;
        this.transform = transform;
        this.x = x;
        this.y = y;
    }

    protected void paint(final Graphics2D g2) {
        final boolean bw = DrawCommand.traceEnabled;
        final Graphics2D g2d = GraphicsUtil.create2D(g2);
        // transform() concatenates, so the glyph position (x, y) is mapped first by the stored
        // transform and then by whatever transform the graphics already had.
        g2d.transform(this.transform);
        // drawGlyphVector takes float coordinates, so the doubles are narrowed here.
        g2d.drawGlyphVector(this.font.getGlyphVector(), (float) this.x,
                (float) this.y);
        if (MozillaBrowserCanvas.drawToggle) {
            DrawCommand.traceEnabled = !bw;
        }
    }

    public String toString() {
        return new ToStringBuilder(this).append(x, "").append(y, "").append(
                (Object) text).build();
    }
}
