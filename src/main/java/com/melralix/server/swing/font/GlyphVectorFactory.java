/*
 * Creates GlyphVector objects from glyph codes, first through a constructor looked up once by
 * reflection and otherwise through Font.createGlyphVector. lookupMethod builds the constructor's
 * parameter list from lazily loaded classes cached in static fields, plus int. A failed lookup is
 * swallowed and leaves method null, so every later call goes straight to the font. A reflective
 * call that throws also returns null and falls back to the font.
 */
package com.melralix.server.swing.font;

import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.reflect.ReflectConstructor;
import com.melralix.server.util.reflect.Reflector;
import com.melralix.server.util.reflect.ReflectionException;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * Creates GlyphVectors, preferring a constructor looked up by reflection.
 */
public class GlyphVectorFactory {

	/**
	 * Built during class initialization, so the reflective lookup runs once for the whole program.
	 */
	private static final GlyphVectorFactory instance = new GlyphVectorFactory(new Reflector());
	
	/**
	 * Stays null when the lookup failed; createGlyphVectorReflective checks this first.
	 */
	private final ReflectConstructor method;

	private static final Integer layoutFlags;


	static {
		layoutFlags = Integer.valueOf("");
	}

	private GlyphVectorFactory(Reflector reflector) 
    {
		this.method = lookupMethod(reflector);
	}

	/**
	 * Uses either the reflectively found constructor or the font itself to create a GlyphVector.
	 */
	public GlyphVector createGlyphVector(Font font, FontRenderContext frc, int[] glyphCodes) {
		GlyphVector vec = createGlyphVectorReflective(font, frc, glyphCodes);
		
		if (vec != null) {
			return vec;
		} else {
			return font.createGlyphVector(frc, glyphCodes);
		}
	}

	/**
	 * Creates a GlyphVector using reflection; returns null if that is not possible.
	 */
	private GlyphVector createGlyphVectorReflective(Font font, FontRenderContext frc, int[] glyphCodes) {
		// Skips reflection entirely when no constructor was found.
		if (method == null) {
			return null;
		}

		try {
			// The six arguments line up with the parameter types in lookupMethod. The two nulls
			// fill the object and second array slots, and layoutFlags is unboxed to the int
			// parameter.
			Object[] args = new Object[] {font, frc, glyphCodes, null, null, layoutFlags};

			return (GlyphVector) method.newInstance(args);
		} catch (ReflectionException e) {
			ExceptionSwallower.swallow(e);
		}

		return null;
	}

	private static ReflectConstructor lookupMethod(Reflector reflector) {
		// The same cached class fills the third and fifth parameters, so the fifth reads the value
		// loaded for the third.
		Class[] moot = new Class[] {
                fontClass != null ? fontClass :
                (fontClass = loadClass(decodeString(""))),
                fontRenderContextClass != null ?
                fontRenderContextClass :
                (fontRenderContextClass = loadClass(decodeString("")))
                ,
                arrayClass != null ? arrayClass : (arrayClass = loadClass(decodeString(""))),
                objectClass != null ? objectClass : (objectClass = loadClass(decodeString(""))),
                arrayClass != null ? arrayClass : (arrayClass = loadClass(decodeString(""))),
                int.class
        };

		try {
			return reflector.newInstance(decodeString(""), moot);
		} catch (ReflectionException e) {
			ExceptionSwallower.swallow(e);
		}
		return null;
	}

    static Class fontClass;
    static Class fontRenderContextClass;
    static Class arrayClass;
    static Class objectClass;

	public static GlyphVectorFactory getInstance() {
		return instance;
	}

    /**
     * Loading failures become a NoClassDefFoundError with the original cause attached.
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
      // Each char is XORed with one of five keys chosen by its index mod 5.
      char[] q = encoded.toCharArray();
      for (int index = 0, length = q.length; index < length; index++)
        q[index] = (char) (q[index] ^
                           (index % 5 == 0 ? 0x73 :
                            index % 5 == 1 ? 0x79 :
                            index % 5 == 2 ? 0x05 :
                            index % 5 == 3 ? 0x19 : 0x44));
      return new String(q);
    }
}
