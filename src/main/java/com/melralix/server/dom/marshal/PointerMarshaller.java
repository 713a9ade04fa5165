package com.melralix.server.dom.marshal;

import com.melralix.server.dom.pointers.PointerLookup;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

public class PointerMarshaller implements Marshaller 
{
    public MarshalledValue marshal( Class type, Object javaObject )
    {
        ManagedSupportsPointer mb = PointerLookup.getPointer( javaObject );
        
        return mb != null? MarshalledValue.ofPointer( mb ) : null;
    }
}
