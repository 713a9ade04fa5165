/*
 * Listener that lays the glyphs of one GlyphVector along a single line: each reported position
 * becomes that glyph's x, with y fixed at 0.
 */
package com.melralix.server.swing;

import com.melralix.server.swing.font.GlyphPositionListener;

import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;

class GlyphPositioner implements GlyphPositionListener {
    private final GlyphVector glyphVector;
    private final SwingGfxFont font;

    GlyphPositioner(SwingGfxFont font, GlyphVector glyphVector) {
        this.font = font;
        this.glyphVector = glyphVector;
    }

    /**
     * For example, onGlyphPositioned(2, 14.5) moves glyph 2 to the point (14.5, 0) inside the
     * vector.
     */
    public void onGlyphPositioned(int positionIndex, double nextPosition) {
        glyphVector.setGlyphPosition(positionIndex, new Point2D.Double(
                nextPosition, 0.0D));
    }
}
