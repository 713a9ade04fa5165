package com.melralix.server.util;

/**
 * Used to build up an equals method.  Primitive values are compared with ==, floats and doubles
 * by their bit patterns, and objects with ".equals()", which also handles nulls.  Arrays are
 * rejected.
 */
public class EqualsBuilder {

	private boolean equal = true;


	public EqualsBuilder append(boolean obj1, boolean obj2) {
		return setEqual(obj1 == obj2);
	}

	
	public EqualsBuilder append(byte obj1, byte obj2) {
		return setEqual(obj1 == obj2);
	}

	
	public EqualsBuilder append(char obj1, char obj2) {
		return setEqual(obj1 == obj2);
	}

	
	public EqualsBuilder append(short obj1, short obj2) {
		return setEqual(obj1 == obj2);
	}

	
	public EqualsBuilder append(int obj1, int obj2) {
		return setEqual(obj1 == obj2);
	}

	
	public EqualsBuilder append(long obj1, long obj2) {
		return setEqual(obj1 == obj2);
	}

	
	public EqualsBuilder append(float obj1, float obj2) {
		return append(Float.floatToIntBits(obj1), Float.floatToIntBits(obj2));
	}

	
	public EqualsBuilder append(double obj1, double obj2) {
		return append(Double.doubleToLongBits(obj1), Double.doubleToLongBits(obj2));
	}

	
	public EqualsBuilder append(Object obj1, Object obj2) {
		rejectArrays(obj1);
		rejectArrays(obj2);
		
		if (!equal) {
			return this;
		}
		
		if (obj1 == obj2) {
			return setEqual(true);
		}

		if (obj1 == null || obj2 == null) {
			return setEqual(false);
		}

		return setEqual(obj1.equals(obj2));
	}

	
	private EqualsBuilder setEqual(boolean equal) {
		this.equal = this.equal && equal;
		return this;
	}

	
	/**
	 * Whether the objects in questions are equal.
	 */
	public boolean isEqual() {
		return equal;
	}
	
	
	private void rejectArrays(Object x) {
		if (x != null && x.getClass().isArray()) {
            throw new IllegalArgumentException(unscramble(""));
        }
	}


	private static String unscramble(String string) {
	final char[] key = { 60, 87, 31, 62, 41 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
