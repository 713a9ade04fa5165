package com.melralix.server.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Some very small utility methods for converting characters in/out of a string.
 */
public class Charsets {

	public static final Charset charsetOne = 
		Charset.forName(unscramble(""));
	
	
	public static final Charset charsetTwo = 
		Charset.forName(unscramble(""));

	public static final Charset charsetThree = 
		Charset.forName(unscramble(""));
	
	
	public static final Charset charsetFour = 
		Charset.forName(unscramble(""));
	
	
	public static final Charset charsetFive = 
		Charset.forName(unscramble(""));
	
	
	public static final Charset charsetSix = 
		Charset.forName(unscramble(""));
	
	
	/**
	 * Returns a byte array representation of the given String using the charset.
	 */
	public static byte [] encode(final String str, final Charset charset) {
		try {
			return str.getBytes(charset.name());
		} 
		catch (UnsupportedEncodingException ex) {
			throw Exceptions.illegalArgument(ex);
		}
	}
	
	
	/**
	 * Returns a String representation of the given byte array with specified charset.
	 */
	public static String decode(final byte [] bytes, final Charset charset) {
		try {
			return new String(bytes, charset.name());
		} 
		catch (UnsupportedEncodingException ex) {
			throw Exceptions.illegalArgument(ex);
		}
	}


private static String unscramble(String string) {
	final char[] key = { 50, 60, 95, 27, 121 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
