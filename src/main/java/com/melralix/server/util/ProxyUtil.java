/*
 * Hands non-null objects to the shared ProxyFactory and returns its result, and returns null for
 * null. It also loads classes by name, turning ClassNotFoundException into NoClassDefFoundError.
 */
package com.melralix.server.util;

/**
 * Helper class for creating interface implementation proxies.
 */
public class ProxyUtil {

	static Class anchorClass;

	public static Object wrap(Object obj) {

		if (obj == null) {
			return null;
		}
		
		return ProxyFactory.getInstance().invoke(obj);
	}
	
	
	static Class forName(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	
} // end class
