/*
 * Thread-safe map from a class to its resolved type array, with every access synchronized on the
 * cache instance.
 */
package com.melralix.server.dom.reflect;

import java.util.HashMap;
import java.util.Map;

class ClassCache {

	private ClassCache() {
		map = new HashMap();
	}

	public synchronized Class[] lookup(Class key) {
		return (Class[]) map.get(key);
	}

	/**
	 * Replaces any existing entry, and stores the array reference as given.
	 */
	public synchronized void store(Class key, Class supertypes[]) {
		map.put(key, supertypes);
	}

	/**
	 * The argument is ignored; this constructor simply delegates to the private one.
	 */
	ClassCache(AccessHelper ahelper) {
		this();
	}

	private final Map map;
}
