/*
 * Replaces every match of a regular expression with "\n" using String.replaceAll; a null input
 * throws NullPointerException.
 */
package com.melralix.server.util;

/**
 * Helper routine for newlines.
 */
public class Newlines {

	public static String normalizeNewlines(String s) {
	    return s.replaceAll(unscramble(""), "\n");
	}


	private static String unscramble(String string) {
	final char[] key = { 44, 26, 84, 111, 54 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
