/*
 * Collects key-value pairs into a HashMap and returns a read-only view once build is called. After
 * that, put throws IllegalStateException, though build itself may be called again.
 */
package com.melralix.server.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A convenient Map builder.
 */
public class MapBuilder {

	private final HashMap map;
	private boolean built = false;
	

	public MapBuilder() {
		map = new HashMap();
	}
	
	
	public MapBuilder put(Object key, Object value) {
		checkNotBuilt();
		map.put(key, value);
		return this;
	}

	
	public Map build() {
		built = true;
		// The unmodifiable view is backed by this builder's map; because put is blocked once
		// built, the view's contents stay fixed.
		return Collections.unmodifiableMap(map);
	}
	
	
	private void checkNotBuilt() {
		if (built) {
			throw new IllegalStateException(unscramble(""));
		}
	}


	private static String unscramble(String string) {
	final char[] key = { 26, 120, 2, 60, 17 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
