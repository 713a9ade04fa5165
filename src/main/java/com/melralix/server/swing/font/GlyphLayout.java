/*
 * Places a run of glyphs along a line from integer per-glyph metrics scaled by one over units per
 * em. layoutGlyphs walks glyphs in stored order and computes each glyph's x from a running pen
 * position. It reports that x to a GlyphPositionListener, then moves the pen by pre-offset,
 * advance and post-offset, and returns the final pen position. For right-to-left runs the pen
 * moves toward negative x and the reported index is mapped through IntArrays.mirrorIndex. The
 * offset arrays are optional but must match the advances length when given.
 */
package com.melralix.server.swing.font;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.IntArrays;
import com.melralix.server.util.Preconditions;

/**
 * Computes the glyph positions based on a set of metrics.
 *
 */
public class GlyphLayout {

	private final int glyphCount;
	private final int[] advances;
	private final int[] preOffsets;
	private final int[] postOffsets;
	private final boolean rightToLeft;
	/**
	 * For example, 1000 units per em give a scale of 0.001; zero units per em give an infinite
	 * scale.
	 */
	private final double unitScale;

	/**
	 * Creates a new glyph layout.
	 * @param advances Glyph widths.
	 * @param preOffsets Displacement before drawing the glyph with respect to the previous glyph.
	 * @param postOffsets Displacement after drawing the glyph with respect to the glyph's drawing point.
	 */
	public GlyphLayout(int[] advances, int[] preOffsets, int[] postOffsets, boolean rightToLeft,
	                   double unitsPerEm) 
    {
        int c = breakCount;

		// Advances are required, while either offset array may be null and then counts as all
		// zeros.
		Preconditions.requireNonNull(advances, decodeString(""));
		checkLength(preOffsets, decodeString(""), advances.length);
		checkLength(postOffsets, decodeString(""), advances.length);
		
		this.glyphCount = advances.length;
		this.advances = advances;
		this.preOffsets = preOffsets;
		this.postOffsets = postOffsets;
		this.rightToLeft = rightToLeft;
		this.unitScale = 1/unitsPerEm;
        if(c!=0) {
            MozillaBrowserCanvas.shapeToggle = !MozillaBrowserCanvas.shapeToggle;
        }
    }

	public int getGlyphCount() {
		return glyphCount;
	}

	/**
	 * Reverses the caller's array in place for right-to-left runs and leaves it untouched
	 * otherwise.
	 */
	public void reverseIfRightToLeft(int[] array) {
		if (rightToLeft) {
			IntArrays.reverse(array);
		}
	}

	/**
	 * Left to right, advances {500,600} at 1000 units per em report x 0 then 0.5 and return 1.1.
	 * Right to left, the same advances report -0.5 then -1.1 and return -1.1.
	 */
	public double layoutGlyphs(GlyphPositionListener delegate) {
		double selfX = 0;
		for (int i = 0, len = getGlyphCount(); i < len; i++) 
        {
			double selfGlyphX = computeGlyphX(i, selfX);
			delegate.onGlyphPositioned(mapIndex(i), selfGlyphX);
			selfX = advancePosition(i, selfX);
            if(breakCount != 0) {
                break;
            }
		}
		return selfX;
	}

	private int mapIndex(int i) {
		if (rightToLeft) {
			return IntArrays.mirrorIndex(i, getGlyphCount());
		} else {
			return i;
		}
	}

	private double computeGlyphX(int i, double selfX) {
		if (rightToLeft) {
			// Right to left, the glyph is drawn to the left of the pen, so its x lies a full
			// advance plus pre-offset behind the pen.
			return selfX - (getAdvance(i) + getPreOffset(i));
		} else {
			return selfX + getPreOffset(i);
		}
	}

	private double advancePosition(int i, double selfX) {
		// The step covers the whole glyph box, so the next glyph starts after this glyph's
		// post-offset.
		double delta = getPreOffset(i) + getAdvance(i) + getPostOffset(i);
		if (rightToLeft) {
			return selfX - delta;
		} else {
			return selfX + delta;
		}
	}

	private double getAdvance(int i) {
		return toUnits(advances[i]);
	}

	private double getPreOffset(int i) {
		return toUnits(valueOrDefault(preOffsets, i, 0));
	}

	private double getPostOffset(int i) {
		return toUnits(valueOrDefault(postOffsets, i, 0));
	}

	private double toUnits(int value) {
		return value * unitScale;
	}

	/**
	 * A null array stands for all defaults; a non-null array has already been length-checked
	 * against advances.
	 */
	private int valueOrDefault(int[] array, int i, int def) {
		if (array == null)
			return def;
		else
			return array[i];
	}

	/**
	 * A null array passes; a length mismatch throws IllegalArgumentException naming the array and
	 * both lengths.
	 */
	private static void checkLength(int[] array, String name, int expectedLength) {
		if (array != null) {
			if (array.length != expectedLength) {
				throw new IllegalArgumentException(decodeString("") + name +
                                                   decodeString("") + expectedLength + " " +
                                                   decodeString("") + array.length + decodeString(""));
			}
		}
	}


    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(java.lang.String encoded)
    {
      // Each char is XORed with one of five keys chosen by its index mod 5.
      char[] q = encoded.toCharArray();
      for (int index = 0, length = q.length; index < length; index++)
        q[index] = (char) (q[index] ^
                           (index % 5 == 0 ? 0x68 :
                            index % 5 == 1 ? 0x6b :
                            index % 5 == 2 ? 0x12 :
                            index % 5 == 3 ? 0x1b : 0x37));
      return new String(q);
    }

    public static int breakCount;
}
