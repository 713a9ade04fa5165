/*
 * Presents a GlyphSequence in reversed glyph order for right-to-left text; wrap returns
 * left-to-right sequences unchanged. Character lookups mirror the glyph index, and the code and
 * advance arrays come back reversed, so position i of each matches getCharIndex(i).
 */
package com.melralix.server.swing.font;

import com.melralix.server.util.IntArrays;

public class ReversedGlyphSequence implements GlyphSequence {

    /**
     * Returns the argument itself when rtl is false, so callers need no branch of their own.
     */
    public static GlyphSequence wrap(GlyphSequence glyphs, boolean rtl) {
        return rtl ? new ReversedGlyphSequence(glyphs) : glyphs;
    }

    private final GlyphSequence inner;

    private ReversedGlyphSequence(GlyphSequence glyphs) {
        super();
        this.inner = glyphs;
    }

    public int getGlyphCount() {
        return inner.getGlyphCount();
    }

    public int getCharIndex(int glyphIndex) {
        return inner.getCharIndex(reverseIndex(glyphIndex));
    }

    private int reverseIndex(int glyphIndex) {
        final int length = getGlyphCount();
        // With 5 glyphs, index 0 maps to 4 and index 4 maps to 0.
        return length - glyphIndex - 1;
    }

    public boolean isOneToOne() {
        return inner.isOneToOne();
    }

    public int[] getGlyphCodes() {
        int[] codes = inner.getGlyphCodes();
        // Reverses the array returned by the inner sequence in place before handing it on.
        IntArrays.reverse(codes);
        return codes;
    }

    public int[] getAdvances(double scale) {
        int[] advances = inner.getAdvances(scale);
        IntArrays.reverse(advances);
        return advances;
    }
    
    
    
}
