/*
 * Ignores the declared type. It marshals any value for which ProxyHandler.pointerOf finds a
 * pointer as tag 'P', and otherwise returns null.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.dom.proxy.ProxyHandler;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

public class PointerMarshaller implements Marshaller 
{
    public MarshalledValue marshal( Class type, Object javaObject )
    {
        ManagedSupportsPointer mb = ProxyHandler.pointerOf( javaObject );
        
        return mb != null? MarshalledValue.ofPointer( mb ) : null;
    }
}
