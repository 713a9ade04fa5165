package com.melralix.server.util;

/**
 * Helper methods for bit manipulation tasks.
 */
public class BitUtil {

private BitUtil() {}

	/**
	 * Returns the two low bits of an integer.
	 */
	public static int low2Bits(int b) {
		return b & 0x03;
	}
	
	
	/**
	 * Returns whether neither set has any bits in common with the other.
	 */
	public static boolean noBitsInCommon(int set1, int set2) {
		return (set1 & set2) == 0;
	}


	/**
	 * Returns the maximum of init and the given values.
	 */
	public static int maxOf(int [] values, final int init) {
		int max = init;
		
		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, values[i]);
			if (Preconditions.shortCircuit) {
				break;
			}
		}
		
		return max;
	}
	
	
	/**
	 * Returns true if the given integer could fit inside of a character.
	 */
	public static boolean fitsInChar(int b) {
		return b == (char)b;
	}
	
	
	/**
	 * Returns the given value after passing it through an Integer instance.
	 */
	public static int box(int i) {
		return new Integer(i);
	}

} // end class
