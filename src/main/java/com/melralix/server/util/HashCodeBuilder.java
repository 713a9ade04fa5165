/*
 * Folds each appended value into a running int with hash = 31 * hash + value, starting from 17.
 * Every primitive overload first reduces its value to an int, and toHashCode returns the running
 * total. Arrays passed as objects are refused with IllegalArgumentException.
 */
package com.melralix.server.util;

/**
 * Easy-to-use hash code builder.
 */
public class HashCodeBuilder {

	private static final int INITIAL = 17;
	private static final int MULTIPLIER = 31;
	
	private int hash = INITIAL;


	/**
	 * Adds the value to the hash code.
	 */
	public HashCodeBuilder append(boolean obj1) {
		return append(obj1 ? 1 : 0);
	}

	
	public HashCodeBuilder append(byte obj1) {
		return append((int)obj1);
	}

	
	public HashCodeBuilder append(char obj1) {
		return append((int)obj1);
	}

	
	public HashCodeBuilder append(short obj1) {
		return append((int)obj1);
	}

	
	public HashCodeBuilder append(int obj1) {
		// Example: from 17, appending 5 gives 31*17+5 = 532, then appending 2 gives 31*532+2 =
		// 16494; overflow wraps silently.
		hash = MULTIPLIER * hash + obj1;
		return this;
	}

	
	public HashCodeBuilder append(long obj1) {
		// XORs the high 32 bits onto the low 32 bits so that both halves affect the result.
		return append((int)(obj1 ^ (obj1 >>> 32)));
	}

	
	public HashCodeBuilder append(float obj1) {
		return append(Float.floatToIntBits(obj1));
	}

	
	public HashCodeBuilder append(double obj1) {
		return append(Double.doubleToLongBits(obj1));
	}

	
	public HashCodeBuilder append(Object obj1) {
		rejectArrays(obj1);
		// null contributes 0, so null and an object whose hashCode is 0 hash alike.
		return obj1 == null ? append(0) : append(obj1.hashCode());
	}

	
	public int toHashCode() {
		return hash;
	}


	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		return super.hashCode();
	}

	
	private void rejectArrays(Object x) {
		if (x != null && x.getClass().isArray()) {
            throw new IllegalArgumentException(unscramble(""));
        }
	}


	private static String unscramble(String string) {
	final char[] key = { 66, 82, 40, 20, 24 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
