/*
 * Collects elements into a HashSet, which drops duplicates, and returns a read-only view from
 * build. Once built, add throws IllegalStateException, while build may be repeated.
 */
package com.melralix.server.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A convenient Set builder.
 */
public class SetBuilder {

	private final HashSet set;
	private boolean built = false;
	

	public SetBuilder() {
		set = new HashSet();
	}
	
	
	public SetBuilder add(Object obj) {
		checkNotBuilt();
		set.add(obj);
		return this;
	}

	
	public Set build() {
		built = true;
		// The view is backed by this builder's set; blocking add after build keeps it unchanged.
		return Collections.unmodifiableSet(set);
	}
	
	
	private void checkNotBuilt() {
		if (built) {
			throw new IllegalStateException(unscramble(""));
		}
	}
	

	private static String unscramble(String string) {
	final char[] key = { 7, 95, 124, 115, 36 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
