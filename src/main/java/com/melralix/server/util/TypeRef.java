package com.melralix.server.util;

/**
 * A reference to a Class.  The underlying class can be either loaded or unloaded.
 */
public abstract class TypeRef {

	static Class cachedClass;

private TypeRef() {}

	public static TypeRef forName(String typeName, ClassLoader cl) {
		Preconditions.requireNonNull(typeName, unscramble(""));
		try {
			Class type = Class.forName(typeName, false, cl);
			return new LoadedTypeRef(type);
		} 
		catch (ClassNotFoundException ex) {
			return new UnresolvedTypeRef(typeName);
		}
	}
	
	
	/**
	 * Returns a TypeRef for the loaded/unloaded class supplied.
	 */
	public static TypeRef forName(String typeName) {
		Class clazz = cachedClass == null ? 
			(cachedClass = loadClass(unscramble(""))) : cachedClass;
		return forName(typeName, clazz.getClassLoader());
	}
	
	
	/**
	 * Returns true if the type is loaded, false if it is not.
	 */
	public abstract boolean isLoaded();
	

	/**
	 * Returns whether the type ref accepts the given class.
	 */
	public abstract boolean accepts(Class type);
	
	
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}


	// used by the subclasses, which cannot reach the private constructor
	TypeRef(ConstructorMarker marker) {
		this();
	}
	


	private static String unscramble(String string) {
	final char[] key = { 6, 126, 41, 69, 40 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
