/*
 * Marshals a null value as tag 'N', but only for interface parameter types. A null for a
 * non-interface type that no earlier marshaller handled gets null, and CallEncoder then throws.
 */
package com.melralix.server.dom.marshal;

public class NullMarshaller implements Marshaller
{

    public NullMarshaller()
    {
        // do nothing
    }

    public MarshalledValue marshal( Class type, Object javaObject )
    {
        MarshalledValue result;
        if( javaObject == null && type.isInterface() ) {
            result = MarshalledValue.ofNull();
        } else {
            result = null;
        }
        return result;
    }
}
