/*
 * Resolves three Method objects by name during class initialization, on a class that is loaded by
 * name and cached in cachedClass. ProxyHandler compares incoming calls against these to decide
 * which ones it answers itself.
 */
package com.melralix.server.dom.proxy;

import com.melralix.server.util.Exceptions;

import java.lang.reflect.Method;

class ProxyMethods {

	/**
	 * Static initializers run in declaration order. The first findMethod call therefore loads and
	 * caches the class, and the later two reuse it.
	 */
	public static final Method equalsMethod = findMethod(decode(""), new Class[] { Object.class });
	/**
	 * getDeclaredMethod treats a null parameter array as no parameters.
	 */
	public static final Method hashCodeMethod = findMethod(decode(""), null);
	public static final Method toStringMethod = findMethod(decode(""), null);

	private static Method findMethod(String name, Class params[]) {
		try {
			return (cachedClass == null ? (cachedClass = loadClass(decode("")))
					: cachedClass).getDeclaredMethod(name, params);
		} catch (NoSuchMethodException ex) {
			// A missing method becomes an unchecked exception thrown during static initialization,
			// which makes the whole class fail to initialize.
			throw Exceptions.illegalArgument(ex);
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// ClassNotFoundException is turned into an Error that keeps the original exception as
			// its cause.
			throw (NoClassDefFoundError) (new NoClassDefFoundError())
					.initCause(ex);
		}
	}

	static Class cachedClass;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ '\025');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ ':');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ 'c');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ ':');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ '/');
			  }
			  
		  return new String(c);
	}

}
