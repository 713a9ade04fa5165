/*
 * Invocation handler behind each proxy. It answers three methods from ProxyMethods itself, using
 * the wrapped pointer, and sends every other method to MethodInvoker. Two proxies are equal when
 * their handlers hold equal pointers, so distinct proxy objects for the same pointer compare equal
 * and hash alike. Static helpers recover the handler or pointer from any object and yield null for
 * anything not proxied through this class.
 */
package com.melralix.server.dom.proxy;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyHandler implements InvocationHandler {

	public ProxyHandler(MethodInvoker invoker, ManagedSupportsPointer pointer) {
		Preconditions.requireNonNull(invoker, decode(""));
		Preconditions.requireNonNull(pointer, decode(""));
		this.invoker = invoker;
		this.pointer = pointer;
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Calls are matched by comparing Method objects against the three captured in
		// ProxyMethods. Anything that does not match goes to the invoker with the original
		// arguments.
		return method.equals(ProxyMethods.equalsMethod) ? proxyEquals(args[0])
				: method.equals(ProxyMethods.hashCodeMethod) ? boxedHashCode()
						: method.equals(ProxyMethods.toStringMethod) ? proxyName(proxy)
								: invoker.dispatch(pointer, method, args);
	}

	private Integer boxedHashCode() {
		// The handler's pointer-based hashCode is passed through HashCodeBuilder a second time.
		// The proxy's hash is therefore that rehash, not handler.hashCode() itself.
		int hash = (new HashCodeBuilder()).append(hashCode()).toHashCode();
		return new Integer(hash);
	}

	private Boolean proxyEquals(Object other) {
		// A non-proxy argument, or a proxy with another kind of handler, gives null here, and
		// equals then returns false.
		ProxyHandler otherHandler = handlerOf(other);
		return equals(otherHandler);
	}

	private String proxyName(Object proxy) {
		ToStringBuilder nameBuilder = new ToStringBuilder(proxy);
		// The text shows the proxy followed by the pointer's address in hex.
		return nameBuilder.appendHex(pointer.getAddress()).build();
	}

	public boolean equals(Object obj) {
		if (obj instanceof ProxyHandler) {
			ProxyHandler that = (ProxyHandler) obj;
			return sameHandler(that);
		} else {
			return false;
		}
	}

	private boolean sameHandler(ProxyHandler that) {
		return (new EqualsBuilder()).append(pointer, that.pointer).isEqual();
	}

	public int hashCode() {
		return (new HashCodeBuilder()).append(pointer).toHashCode();
	}

	public String toString() {
		return (new ToStringBuilder(this)).append(pointer).build();
	}

	/**
	 * Null input, ordinary objects and proxies whose handler is some other InvocationHandler all
	 * give null.
	 */
	private static ProxyHandler handlerOf(Object proxy) {
		if (proxy == null)
			return null;
		Class proxyType = proxy.getClass();
		if (Proxy.isProxyClass(proxyType)) {
			InvocationHandler proxyHandler = Proxy.getInvocationHandler(proxy);
			return proxyHandler instanceof ProxyHandler ? (ProxyHandler) proxyHandler
					: null;
		} else {
			return null;
		}
	}

	/**
	 * Unwraps a proxy back to its pointer, returning null for anything handlerOf rejects.
	 */
	public static ManagedSupportsPointer pointerOf(Object proxy) {
		ProxyHandler handler = handlerOf(proxy);
		return handler == null ? null : handler.pointer;
	}

	private final MethodInvoker invoker;
	private final ManagedSupportsPointer pointer;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ 'V');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ 'c');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ '\036');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ 'Z');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ '8');
			  }
			  
		  return new String(c);
	}

}
