/*
 * Wraps an already loaded, non-null Class and accepts any class assignable to it, so a reference
 * to a supertype accepts its subclasses.
 */
package com.melralix.server.util;

/**
 * Reference to a loaded Class.
 */
class LoadedTypeRef extends TypeRef {

	private final Class type;
	
	public LoadedTypeRef(Class type) {
		// Passes null as the marker argument, which the superclass constructor ignores.
		super(null);
		Preconditions.requireNonNull(type, unscramble(""));
		this.type = type;
	}


	public boolean isLoaded() {
		return true;
	}
	
	public String toString() {
		return unscramble("") + type + "";
	}
	
	
	public boolean accepts(Class type2) {
		// For example, a reference to Number accepts Integer but not String.
		return type.isAssignableFrom(type2);
	}


	private static String unscramble(String string) {
	final char[] key = { 104, 34, 30, 22, 66 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
