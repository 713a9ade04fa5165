package com.melralix.server.swing.font;

public interface GlyphSequence extends CharIndexMap {

    boolean isRightToLeft();

    int[] getGlyphCodes();

    int[] getAdvances(double unitsPerEm);

}
