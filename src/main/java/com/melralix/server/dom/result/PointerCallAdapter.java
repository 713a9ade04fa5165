/*
 * Implements PointerCall by passing the pointer and method name to a ProxyFactory, whose proxy
 * becomes the resolved value. DomResultDispatcher creates one per resolveResult call.
 */
package com.melralix.server.dom.result;

import com.melralix.server.dom.proxy.ProxyFactory;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class PointerCallAdapter implements PointerCall {

    private final ProxyFactory target;
    private final DomResultDispatcher owner;

    public PointerCallAdapter(DomResultDispatcher owner, ProxyFactory target) {
        this.owner = owner;
        this.target = target;
    }

    public Object callPointer(ManagedSupportsPointer pointer, String method) {
        return target.createProxy(pointer, method);
    }

}
