/*
 * Callback receiving each glyph's index and horizontal drawing position from GlyphLayout.
 */
package com.melralix.server.swing.font;

public interface GlyphPositionListener {

	void onGlyphPositioned(int glyphIndex, double x);

}
