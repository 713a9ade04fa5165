/*
 * Groups up to four style variants of one font family under a lowercased family name and derives
 * sized fonts from them. addFont lowercases a font's name and accepts it only if that name begins
 * with the family name. It then searches the remaining text for marker substrings to choose the
 * bold-italic, bold or italic slot, and a slot keeps the first font placed in it. deriveFont picks
 * the slot for the requested AWT style, falls back to the plain font, and returns null when
 * neither is set.
 */
package com.melralix.server.swing.font;

import java.awt.Font;

/**
 * Stores the standard 4 variations of a font.
 *
 */
public class FontFamily {
	
    /**
     * Stored lowercased so that the prefix test in addFont ignores case.
     */
    String familyName;
	Font plain;
	Font bold;
	Font boldItalic;
	Font italic;
	
	public FontFamily(String familyName) 
    {
		// A null family name throws a NullPointerException here.
		this.familyName = familyName.toLowerCase();
	}
	
	/**
	 * Sets this font.
	 * 
	 * @return true if the font was used.
	 */
	public boolean addFont(Font f) 
    {
        int c = GlyphLayout.breakCount;
		boolean wasAdded = false;
		if (f != null) {
			// The face name, for example a family plus a style suffix, is used rather than the
			// family, so the suffix can be inspected.
			String nm = f.getName().toLowerCase();
			if (nm.startsWith(familyName)) 
            {
                // fullnm = remainder of the font name after the family name
                String fullnm = nm.substring(familyName.length());

				// The bold-italic test sits inside the bold test, so a font only reaches the
				// bold-italic slot when the outer marker is also present.
				if (fullnm.indexOf(decodeString("")) >= 0) 
                {
					if (fullnm.indexOf(decodeString("")) >= 0 
                    ||  fullnm.indexOf(decodeString("")) >= 0) 
                    {
                        // An already filled slot ends the call, and the font is not offered to any
                        // other slot.
                        if (boldItalic != null) {
                            return wasAdded;
                        }
                        boldItalic = f;
                        wasAdded = true;
                        if(c==0) {
                            return wasAdded;
                        }
					}

                    if (bold != null) {
                        return wasAdded;
                    }
                    bold = f;
                    wasAdded = true;
                    if(c==0) {
                        return wasAdded;
                    }
				}

                if (fullnm.indexOf(decodeString("")) >= 0 || fullnm.indexOf(decodeString("")) >= 0) 
                {
                    if (italic != null) {
                        return wasAdded;
                    }
                    italic = f;
                    wasAdded = true;
                    if(c==0) {
                        return wasAdded;
                    }
				}
				
                // A font reaching this point takes the plain slot only if it is still empty; later
                // such fonts are ignored.
                if (plain == null) 
                {
                    plain = f;
                    wasAdded = true;
                }
			}
		}
		return wasAdded;
	}
	
	/**
	 * Derives a font based on the given parameters.
	 * 
	 * @param awtStyle Font.PLAIN, Font.BOLD, Font.ITALIC or Font.BOLD+Font.ITALIC.
	 * @param size The exact size of the font.
	 */
	public Font deriveFont(int awtStyle, float size) {
		Font f = null;
		
		// Font.PLAIN (0) matches no case and goes straight to the plain fallback.
		switch (awtStyle) 
        {
            case Font.BOLD: {
                if (bold != null)
                    f = bold.deriveFont(awtStyle, size);
                break;
            }

            case Font.ITALIC: {
                if (italic != null)
                    f = italic.deriveFont(awtStyle, size);
                break;
            }

            case Font.BOLD + Font.ITALIC: {
                if (boldItalic != null)
                    f = boldItalic.deriveFont(awtStyle, size);
                break;
            }
		}
		// This fallback also covers a styled request whose slot is empty. For example, BOLD with
		// only a plain font set derives the plain face with the bold style bit.
		if (f == null) 
        {
			if (plain != null) 
            {
				f = plain.deriveFont(awtStyle, size);
			}
		}
		return f;	
	}


    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(java.lang.String encoded) {
        // Each char is XORed with one of five keys chosen by its index mod 5; a second pass
        // restores the input.
        char[] q = encoded.toCharArray();
        for (int index = 0, length = q.length; index < length; index++) {
            q[index] = (char) (q[index] ^
                    ((index % 5 == 0) ? 0x27 :
                            ((index % 5 == 1) ? 0x4e :
                                    ((index % 5 == 2) ? 0x52 :
                                            ((index % 5 == 3) ? 0x1f : 0x36)))));
        }
        return new String(q);
    }
}
