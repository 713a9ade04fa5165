/*
 * Builds JDK dynamic proxies for a named type. TypeLookup turns the type name into the interface
 * array the proxy implements. A ProxyHandler bound to the given pointer receives every call on the
 * proxy and forwards ordinary methods through the shared MethodInvoker. The proxy class is defined
 * in this factory's own class loader.
 */
package com.melralix.server.dom.proxy;

import com.melralix.server.dom.reflect.TypeLookup;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

import java.lang.reflect.Proxy;

public class DefaultProxyFactory implements ProxyFactory {

	public DefaultProxyFactory(TypeLookup typeLookup,
			MethodInvoker interfaceResolver) {
		Preconditions.requireNonNull(typeLookup, decode(""));
		Preconditions.requireNonNull(interfaceResolver, decode(""));
		this.typeLookup = typeLookup;
		this.interfaceResolver = interfaceResolver;
	}

	public Object createProxy(ManagedSupportsPointer pointer, String typeName) {
		// interfacesFor throws a RuntimeException for an unknown name, so in that case no handler
		// is built.
		Class interfaces[] = typeLookup.interfacesFor(typeName);
		ProxyHandler handler = new ProxyHandler(interfaceResolver, pointer);
		// Proxy.newProxyInstance throws IllegalArgumentException if any returned interface is not
		// visible from this loader.
		ClassLoader classLoader = getClass().getClassLoader();
		return Proxy.newProxyInstance(classLoader, interfaces, handler);
	}

	private final TypeLookup typeLookup;
	private final MethodInvoker interfaceResolver;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		// Each character is XORed with one of five key characters chosen by its index mod 5, so
		// index 7 uses the case 2 key. Running the same pass twice restores the input.
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ 'S');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ 'v');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ 't');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ 'C');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ '\037');
			  }
			  
		  return new String(c);
	}

}
