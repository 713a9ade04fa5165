/*
 * Forwards proxy creation to a ProxyFactory installed later through setDelegate. This lets a
 * ProxyFactory be passed to MethodInvoker before the DefaultProxyFactory, which itself needs that
 * MethodInvoker, has been built.
 */
package com.melralix.server.dom.proxy;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

public class DelegatingProxyFactory implements ProxyFactory {

	public DelegatingProxyFactory() {
		delegate = null;
	}

	public Object createProxy(ManagedSupportsPointer pointer, String typeName) {
		// The volatile field is read once into a local, so the null check and the call use the
		// same delegate even if setDelegate runs concurrently.
		ProxyFactory delegate = this.delegate;
		if (delegate != null) {
			return delegate.createProxy(pointer, typeName);
		} else {
			// A call made before any delegate is set fails with IllegalStateException rather than
			// returning null.
			String reason = decode("");
			throw new IllegalStateException(reason);
		}
	}

	public void setDelegate(ProxyFactory delegate) {
		Preconditions.requireNonNull(delegate, decode(""));
		this.delegate = delegate;
	}

	/**
	 * The field is volatile so that a delegate set on one thread is seen by threads calling
	 * createProxy.
	 */
	private volatile ProxyFactory delegate;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ '8');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ '\005');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ 'v');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ 'F');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ '\r');
			  }
			  
		  return new String(c);
	}

}
