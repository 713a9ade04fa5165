/*
 * Stands for a class name that could not be loaded. It reports itself as not loaded, accepts no
 * class, and keeps the non-null name only for its string form.
 */
package com.melralix.server.util;

/**
 * A reference to an unloaded Class.
 */
class UnresolvedTypeRef extends TypeRef {

	private String name;
	
	public UnresolvedTypeRef(String name) {
		super(null);
		Preconditions.requireNonNull(name, unscramble(""));
		this.name = name;
	}
	
	
	public boolean isLoaded() {
		return false;
	}

	
	public String toString() {
		return unscramble("") + name + "";
	}
	
	
	public boolean accepts(Class type2) {
		// Always false, since there is no Class object to test assignability against.
		return false;
	}


	private static String unscramble(String string) {
	final char[] key = { 14, 86, 79, 122, 43 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
