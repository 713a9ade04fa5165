/*
 * Marshals byte, short, int and long parameters as tag 'J' Long values; any other declared type,
 * char included, gets null.
 */
package com.melralix.server.dom.marshal;

public class IntegerMarshaller implements Marshaller 
{
      
    public IntegerMarshaller()
    { 
        super();
    }

    public MarshalledValue marshal( Class type, Object javaObject )
    {
        MarshalledValue result;
        if( isIntegralType( type ) ) {
            // Any Number is widened through longValue, so a Short 7 becomes Long 7. A value that
            // is not a Number throws ClassCastException.
            long longValue = ( ( Number )javaObject ).longValue();
            result = MarshalledValue.ofLong( new Long( longValue ) );
        } else {
            result = null;
        }
        return result;
    }

    private boolean isIntegralType( Class type )
    {
        return type == Byte.TYPE || type == Short.TYPE || type == Integer.TYPE || type == Long.TYPE;
    }
}
