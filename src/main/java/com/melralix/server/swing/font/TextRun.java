/*
 * Holds the glyph ids, advances and cluster values of a shaped run of text. The constructor passes
 * glyph ids and advances to Preconditions.requireNonNull, leaves clusters unchecked, and stores
 * all three arrays by reference. The getters return the same array references.
 */
package com.melralix.server.swing.font;

import com.melralix.server.util.Preconditions;

public class TextRun {

    private final int[] glyphIds;
    private final int[] advances;
    private final int[] clusters;
    
    public TextRun(int[] glyphIds, int[] advances, int[] clusters) {
        super();

// Clusters are not checked here, so getClusters may return null.
Preconditions.requireNonNull(glyphIds, decodeString(""));
Preconditions.requireNonNull(advances, decodeString(""));

        this.glyphIds = glyphIds;
        this.advances = advances;
        this.clusters = clusters;
    }
    
    
    public int[] getGlyphIds() {
        return glyphIds;
    }
    
    public int[] getAdvances() {
        return advances;
    }
    
    public int[] getClusters() {
        return clusters;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(java.lang.String encoded)
    {
      // Each char is XORed with one of five keys chosen by its index mod 5; a second pass restores
      // the input.
      char[] q = encoded.toCharArray();
      for (int index = 0, length = q.length; index < length; index++)
        q[index] = (char) (q[index] ^
                           (index % 5 == 0 ? 0xf :
                            index % 5 == 1 ? 0x66 :
                            index % 5 == 2 ? 0x43 :
                            index % 5 == 3 ? 0x22 : 0x66));
      return new String(q);
    }
}
