package com.melralix.server.swing.font;

/**
 * Maps each glyph index to the index of the character it came from.
 */
interface CharIndexMap {

	int getGlyphCount();

	int getCharIndex(int glyphIndex);

}
