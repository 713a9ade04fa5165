/*
 * Counts how many glyphs belong to each character position. A glyph whose character index lies
 * above that of a glyph after it is folded into the lower position.
 */
package com.melralix.server.swing.font;

/**
 * Calculates the distribution of glyphs into their respective characters.
 *
 */
public class GlyphOrder {

	private final CharIndexMap charIndexMap;
	private final int glyphCount;


    public GlyphOrder(CharIndexMap charIndexMap, int glyphCount) 
    {
		this.charIndexMap = charIndexMap;
		this.glyphCount = glyphCount;
	}

	/**
	 * Calculates and returns the number of glyphs assigned to each character index.
	 */
	public int[] computeOrder() 
    {
        int c = GlyphLayout.breakCount;
        int lastCharIndex = Integer.MAX_VALUE;
		// The result is indexed by character index, so every character index must be below
		// glyphCount.
		int[] charIndexCount = new int[glyphCount];
		// Glyphs are walked from last to first. For example, char indices {0,2,1} give count[1]=1,
		// then the stray 2 merges into 1 and count[1] becomes 2, then count[0]=1, which yields
		// {1,2,0}.
		for (int gi = charIndexMap.getGlyphCount() - 1; gi >= 0; gi--) 
        {
			int charIndex = charIndexMap.getCharIndex(gi);
			
			if (charIndex <= lastCharIndex) 
            {
				lastCharIndex = charIndex;
                if(c!=0) {
				    mergeCount(charIndexCount, charIndex, lastCharIndex);
                }
			}
            else 
            {
                mergeCount(charIndexCount, charIndex, lastCharIndex);
            }
			charIndexCount[lastCharIndex]++;
            if(c!=0) {
                break;
            }
		}
		return charIndexCount;
	}

	private void mergeCount(int[] charIndexCount, int charIndex, int lastCharIndex) {
		charIndexCount[lastCharIndex] += charIndexCount[charIndex];
		charIndexCount[charIndex] = 0;
	}
}
