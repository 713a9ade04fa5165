/*
 * Keeps one static registry of font families built from TrueType files in a directory and looks
 * fonts up by family name, style and size. loadDirectory creates a font from each file, files it
 * under its lowercased family in a FontFamily, and ignores files that throw. getFont lowercases
 * the requested name and asks that family to derive the font, returning null for an unknown
 * family.
 */
package com.melralix.server.swing.font;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class FontRegistry {
	
	static FontRegistry instance = new FontRegistry();
	/**
	 * Maps a lowercased family name to its FontFamily; the map is not synchronized.
	 */
	HashMap families = new HashMap();
	
	public static void loadFonts(File dir) {
		instance.loadDirectory(dir);
	}
	
	public static Font getFont(String name, int style, float size) {
		return instance.findFont(name, style, size);
	}
	
	
	FontRegistry() 
    {
	}
	
	void loadDirectory(File dir) {
		// A null path or a path that is not a directory is ignored without error.
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			
			for (int i = 0; i < files.length; ++i) 
            {
				try 
                {
					Font f = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(files[i]));

					if (f != null) 
                    {
						String familyName = f.getFamily().toLowerCase();
						FontFamily ff = (FontFamily) families.get(familyName);
						if (ff == null) 
                        {
							ff = new FontFamily(familyName);
							families.put(familyName, ff);
						}
						ff.addFont(f);
					}
				} 
                catch (Exception e) 
                {
				}

                if(GlyphLayout.breakCount != 0) {
                    return;
                }
			}
		}
	}
	
	private Font findFont(String name, int style, float size) 
    {
		Font f = null;
		// Lowercasing here matches the lowercased keys stored by loadDirectory; a null name
		// throws.
		FontFamily ff = (FontFamily) families.get(name.toLowerCase());
		if (ff != null) 
        {
			f = ff.deriveFont(style, size);
		}
		return f;
	}
	
	void reset() {}
}
