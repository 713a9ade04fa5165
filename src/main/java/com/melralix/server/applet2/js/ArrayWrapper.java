/*
 * Reflective view of a Java array built on java.lang.reflect.Array. The length is read once at
 * construction and used for every range check. Each element read or write first calls the
 * ThreadGuard's pump.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.ThreadGuard;
import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.Array;

class ArrayWrapper {
	private final Object array;

	private final int length;

	private final ThreadGuard bridge;

	ArrayWrapper(Object array, ThreadGuard bridge) {
		this.array = array;
		// Caching is sound because a Java array's length never changes, so length and isValidIndex
		// never touch the array again.
		this.length = Array.getLength(this.array);
		this.bridge = bridge;
		if (!getArrayClass().isArray())
			throw new IllegalArgumentException(decodeString(""));
	}

	public Class getComponentType2() {
		return this.array.getClass().getComponentType();
	}

	public int length() {
		return this.length;
	}

	public boolean isValidIndex(int index) {
		// Valid indexes run from 0 to length-1: for a 3-element array, 0 to 2 pass and -1 or 3
		// fail.
		return (index >= 0 && index < this.length);
	}

	public Object getElement(int index) {
		this.bridge.pump();
		// Array.get boxes primitive elements, so an element of an int[] comes back as an Integer.
		return Array.get(this.array, index);
	}

	public void setElement(int index, Object value) {
		this.bridge.pump();
		Array.set(this.array, index, value);
	}

	public String toString() {
		return (new ToStringBuilder(this)).append(this.length, decodeString("")).append(getArrayClass())
				.build();
	}

	private Class getArrayClass() {
		return this.array.getClass();
	}

	// XOR-decodes an obfuscated string literal.
	private static String decodeString(String s) {
		char[] a = s.toCharArray();
		int cnt = a.length;
		for (int i = 0; i < cnt; i++) {
			int idx = i;
			int j = i % 5;
			int key = (j == 0) ? '\025' : ((j == 1) ? 't' : ((j == 2) ? 'm' : ((j == 3) ? '\006' : 'X')));

			a[idx] = (char) (a[idx] ^ key);
		}
		return new String(a);
	}
}
