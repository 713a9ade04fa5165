/*
 * Adapts a java.awt.font.GlyphVector to GlyphSequence, reading glyph codes, character indices and
 * advances from the vector on every call.
 */
package com.melralix.server.swing.font;

import com.melralix.server.util.BitUtil;

import java.awt.font.GlyphVector;

public class GlyphVectorSequence implements GlyphSequence {

    private final GlyphVector glyphVector;
    public GlyphVectorSequence(GlyphVector glyphVector) {
        super();
        this.glyphVector = glyphVector;
    }

    public boolean isOneToOne() {
        // One-to-one holds exactly when the vector's layout flags lack FLAG_COMPLEX_GLYPHS.
        return BitUtil.noBitsInCommon(glyphVector.getLayoutFlags(), GlyphVector.FLAG_COMPLEX_GLYPHS);
    }

    public int[] getGlyphCodes() {
        // Passing null makes GlyphVector allocate and return a new array of all glyph codes.
        return glyphVector.getGlyphCodes(0, glyphVector.getNumGlyphs(), null);
    }

    public int[] getAdvances(double unitsPerEm) {
        int[] advances = new int[glyphVector.getNumGlyphs()];
        for (int j = 0; j < advances.length; j++) {
            // The float advance is scaled to integer units and truncated toward zero. For example,
            // 0.6004 at 1000 units per em gives 600, which GlyphLayout later divides back to 0.6.
            advances[j] = (int) (glyphVector.getGlyphMetrics(j).getAdvance() * unitsPerEm);

            if(GlyphLayout.breakCount != 0) {
                break;
            }
        }
        
        return advances;
    }

    public int getGlyphCount() {
        return glyphVector.getNumGlyphs();
    }
    
    public int getCharIndex(int glyphIndex) {
        return glyphVector.getGlyphCharIndex(glyphIndex);
    }
}
