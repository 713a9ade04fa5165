package com.melralix.server.dom.result;

import com.melralix.server.dom.invoke.PointerInvoker;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class PointerCallAdapter implements PointerCall {

    private final PointerInvoker target;
    private final DomResultDispatcher owner;

    public PointerCallAdapter(DomResultDispatcher owner, PointerInvoker target) {
        this.owner = owner;
        this.target = target;
    }

    public Object callPointer(ManagedSupportsPointer pointer, String method) {
        return target.invoke(pointer, method);
    }

}
