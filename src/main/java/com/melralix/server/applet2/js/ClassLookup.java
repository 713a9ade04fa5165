/*
 * Resolves a class by name with Class.forName, returning null instead of throwing when the class
 * is not found.
 */
package com.melralix.server.applet2.js;

class ClassLookup {
	public Class findClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException exc) {
			return null;
		}
	}
}
