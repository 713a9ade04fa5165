/*
 * Holds an ordered, growable list of Class objects that callers fill by inserting at chosen
 * indexes and read back by index or as an array. TypeOrdering builds one through the package
 * constructor, passing null for the marker. toString reports the size and the listed classes
 * through ToStringBuilder.
 */
package com.melralix.server.util;

import com.melralix.server.MozillaBrowserCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Classes intended for use with TypeOrdering.
 */
class ClassList {

	private final List items = new ArrayList();
	
	
	private ClassList() {}
	
	
	public Class get(int index) {
		return (Class)items.get(index);
	}
	
	
	public void insert(int index, Class clazz) {
		// List.add shifts the element at index and all later ones one place right; index must lie
		// in 0..size(), or IndexOutOfBoundsException is thrown.
		items.add(index, clazz);
	}
	
	
	public int size() {
		return items.size();
	}
	
	
	public Class [] toArray() {
		return (Class [])items.toArray(new Class[items.size()]);
	}
	
	
	public String toString() {
		boolean shortCircuit = Preconditions.shortCircuit;
		ToStringBuilder builder = new ToStringBuilder(this);
		builder.append(size(), unscramble(""));
		for (int i = 0; i < size(); i++) {
			builder.append(get(i));
			if (shortCircuit) {
				MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
				break;
			}
		}
		return builder.build();
	}
	
	
	/**
	 * Delegates to the private constructor and ignores the marker, so null is accepted.
	 */
	ClassList(ListMarker marker) {
		this();
	}


	/**
	 * XORs each character with key[i % 5]; applying it twice to a string gives the original back.
	 */
	private static String unscramble(String string) {
	final char[] key = { 97, 123, 66, 1, 47 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
