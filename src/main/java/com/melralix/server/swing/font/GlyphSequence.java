package com.melralix.server.swing.font;

public interface GlyphSequence extends CharIndexMap {

    /** True when the glyphs map to the characters one to one and in order (no complex glyphs). */
    boolean isOneToOne();

    int[] getGlyphCodes();

    int[] getAdvances(double unitsPerEm);

}
