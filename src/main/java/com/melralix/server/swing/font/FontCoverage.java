/*
 * Reports whether a font in a given family and bold or italic style can display a Unicode code
 * point. Code points that fit in a char go to Font.canDisplay(char). Larger ones go through a
 * method looked up by reflection on a lazily loaded class and invoked on the font. Any
 * ReflectionException counts as not displayable. The loaded class is cached in a static field.
 */
package com.melralix.server.swing.font;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.BitUtil;
import com.melralix.server.util.reflect.Reflector;
import com.melralix.server.util.reflect.ReflectionException;

import java.awt.Font;

public class FontCoverage {

    private final Font font;
    private FontCoverage(Font font) {
	    this.font = font;
    }

	public boolean canDisplay(int codePoint) {
		return BitUtil.fitsInChar(codePoint) ? font.canDisplay((char) codePoint) : canDisplayReflective(codePoint);
	}

	private final boolean canDisplayReflective(int codePoint) {

        try {
            return invokeCanDisplay(codePoint);
        } catch (ReflectionException e) {
            return false;
        }
    }


    private boolean invokeCanDisplay(int codePoint) throws ReflectionException {
        // The class is loaded on the first call and reused afterwards; the code point is boxed
        // because the reflective invoke takes Object arguments.
        return (Boolean) new Reflector().invoke(cachedClass == null ? (cachedClass = loadClass(decodeString(""))) : cachedClass, decodeString(""),
                                                  new Object[] {int.class}).invoke(font, new Object[] {new Integer(codePoint)});
    }


	public static FontCoverage create(String fontName, boolean bold, boolean italic) {
        int c = GlyphLayout.breakCount;

        int aBold = bold ? Font.BOLD : 0;
		int aItalic = italic ? Font.ITALIC : 0;

		// A size of 1 is used because coverage depends on the face, not on the point size.
		Font font = new Font(fontName, aBold | aItalic, 1);

		FontCoverage coverage = new FontCoverage(font);

        if(MozillaBrowserCanvas.shapeToggle) {
            GlyphLayout.breakCount = ++c;
        }
        return coverage;
    }

    static Class cachedClass;


    /**
     * A missing class becomes a NoClassDefFoundError carrying the original exception as its cause.
     * This is an Error, not a ReflectionException, so canDisplayReflective does not catch it.
     */
    static java.lang.Class loadClass(java.lang.String name) {
        try {
            return Class.forName(name);
        }
            catch(ClassNotFoundException cnf) {
                NoClassDefFoundError ncd = (new NoClassDefFoundError());
                throw ((java.lang.NoClassDefFoundError)(ncd.initCause(cnf)));
            }
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(java.lang.String encoded)
    {
      // Each char is XORed with one of five keys chosen by its index mod 5. The output keeps the
      // input's length, and a second pass restores the input.
      char[] q = encoded.toCharArray();
      for (int index = 0, length = q.length; index < length; index++)
        q[index] = (char) (q[index] ^
                           (index % 5 == 0 ? 0x5e :
                            index % 5 == 1 ? 0x25 :
                            index % 5 == 2 ? 0x1b :
                            index % 5 == 3 ? 0x24 : 0x42));
      return new String(q);
    }

}
