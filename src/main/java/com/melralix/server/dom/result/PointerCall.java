/*
 * Callback through which a pointer-call result obtains the object that stands for a managed
 * pointer and a method name.
 */
package com.melralix.server.dom.result;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;

interface PointerCall {

    Object callPointer(ManagedSupportsPointer pointer, String method);

}
