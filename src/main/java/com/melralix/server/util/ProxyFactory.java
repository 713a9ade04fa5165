/*
 * Holds one method found reflectively on a class loaded by name and invokes it with no arguments
 * on each object passed to invoke. Reflection failures are rethrown as IllegalArgumentException. A
 * single instance is created when the class initializes and is shared through getInstance. The
 * looked-up class is cached in ProxyUtil.anchorClass.
 */
package com.melralix.server.util;

import com.melralix.server.util.reflect.ReflectMethod;
import com.melralix.server.util.reflect.Reflector;
import com.melralix.server.util.reflect.ReflectionException;

/**
 * Helper class for creating interface implementation proxies.
 */
class ProxyFactory {

private static ProxyFactory INSTANCE = new ProxyFactory();

private final ReflectMethod proxy;

	
	public ProxyFactory() {
		
		// Loads the class only when the cache is empty; a missing class raises
		// NoClassDefFoundError from ProxyUtil.forName, which propagates out of the static
		// initializer.
		Class proxyClass = ProxyUtil.anchorClass == null ? 
			(ProxyUtil.anchorClass = ProxyUtil.forName(unscramble(""))) : ProxyUtil.anchorClass;
		proxy = new Reflector().invokeDeclared(
			proxyClass, unscramble(""), new Object[0])
			.setAccessible(true);
	}
	

	public Object invoke(Object obj) {
		try {
			return proxy.invoke(obj, new Object[0]);
		}
		catch (ReflectionException ex) {
			// The message joins a text prefix with the object's string form, and the reflection
			// failure is kept as the cause.
			throw Exceptions.illegalArgument(unscramble("")+obj, ex);
		}
	}
	
	
	public static ProxyFactory getInstance() {
		return INSTANCE;
	}


	private static String unscramble(String string) {
	final char[] key = { 103, 62, 49, 88, 21 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
