/*
 * Keeps the style code, weight and size of a font description and turns them into an AWT style and
 * a float size. The other constructor arguments are accepted but not stored.
 */
package com.melralix.server.swing.font;

import java.awt.Font;

public class FontStyle {

	private final int style;
	private final int weight;
	private final double size;

	public FontStyle(int style, boolean underline, boolean overline, boolean lineThrough, int weight, int stretch, double size, String family, float fontBaseScale) {
		this.style = style;
		this.weight = weight;
		this.size = size;
	}

	public float getSize() {
		return (float) (size);
	}

	public int getAwtStyle() {
		return getItalicBits() + getBoldBits();
	}

	private int getItalicBits() {
		int italicBits;

		// Style codes 1 and 2 both give italic; every other code is upright.
		switch (style) {
		case 1:
		case 2:
			italicBits = Font.ITALIC;
			break;
		default:
			italicBits = Font.PLAIN;
		    break;
		}
		return italicBits;
	}

	private int getBoldBits() {
		// Weight 700 or more is bold, so 600 stays plain. Bold italic gives ITALIC plus BOLD,
		// which is 3.
		return weight >= 700 ? Font.BOLD : Font.PLAIN;
	}

}
