/*
 * Pairs a GlyphVector with a width supplied by the caller, without modifying either.
 */
package com.melralix.server.swing.font;

import java.awt.font.GlyphVector;

public class MeasuredGlyphs {

	private final GlyphVector glyphVector;
	private final double width;

	public MeasuredGlyphs(GlyphVector glyphVector, double width) {
		this.glyphVector = glyphVector;
		this.width = width;
	}

	public GlyphVector getGlyphVector() {
		return glyphVector;
	}

	public double getWidth() {
		return width;
	}

}
