/*
 * Marshals primitive float parameters with tag 'F'. The value is cast to Float, and
 * MarshalledValue.ofFloat null-checks it.
 */
package com.melralix.server.dom.marshal;

public class FloatMarshaller implements Marshaller 
{

    public FloatMarshaller()
    {
        // do nothing
    }

    public MarshalledValue marshal( Class type, Object javaObject ) 
    {
        MarshalledValue result;
        if( type == Float.TYPE ) {
            result = MarshalledValue.ofFloat( ( Float )javaObject );
        } else {
            result = null;
        }
        return result;
    }
}
