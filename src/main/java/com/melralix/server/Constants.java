/*
 * Holds strings decoded at class initialisation and passed through Strings.intern. The six public
 * fields SECRET_NAME_C to SECRET_NAME_H all refer to one private value, while PRIMARY_KEY_NAME and
 * SECRET_NAME_I are decoded separately.
 */
package com.melralix.server;

import com.melralix.server.util.Strings;

public class Constants
{
	/**
	 * The private constructor means the class only holds static fields and is never instantiated.
	 */
	private Constants()
	{}

	/**
	 * These are not compile-time constants, so they are set in textual order during class
	 * initialisation. SECRET_NAME must therefore come before the aliases, which copy whatever it
	 * holds at that moment.
	 */
	static final String PRIMARY_KEY_NAME = Strings.intern (xorDecode(""));
	private static final String SECRET_NAME = Strings.intern (xorDecode(""));
	/**
	 * These are aliases rather than copies, so == between any two of them is true.
	 */
	public static final String SECRET_NAME_C = SECRET_NAME;
	public static final String SECRET_NAME_D = SECRET_NAME;
	public static final String SECRET_NAME_E = SECRET_NAME;
	public static final String SECRET_NAME_F = SECRET_NAME;

	public static final String SECRET_NAME_G = SECRET_NAME;
	public static final String SECRET_NAME_H = SECRET_NAME;

	static final String SECRET_NAME_I = Strings.intern (xorDecode(""));

	/**
	 * Each character is XORed with a key chosen by index modulo 5, and decoding twice restores the
	 * input.
	 */
	private static String xorDecode (String s)
    {
        char[] results = s.toCharArray();
        int xorVal;
        for (int i = 0, l = results.length; i < l; i++)
        {
            switch (i % 5)
            {
                case (0):
                    xorVal = 75;
                    break;
                case (1):
                    xorVal = 125;
                    break;
                case (2):
                    xorVal = 21;
                    break;
                case (3):
                    xorVal = 51;
                    break;
                case (4):
                default:
                    xorVal = 76;
                    break;
            }
            results[i] = (char) (results[i] ^ xorVal);
        }
        return new String(results);
    }
}
