/*
 * Creates an object that stands for a native pointer, given the name of the type it should expose.
 */
package com.melralix.server.dom.proxy;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;

public interface ProxyFactory {

	Object createProxy(ManagedSupportsPointer pointer, String typeName);
}
