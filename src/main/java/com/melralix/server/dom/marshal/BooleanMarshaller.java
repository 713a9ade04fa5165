/*
 * Marshals primitive boolean parameters as tag 'J' Long values, true as 1 and false as 0, and
 * returns null for every other declared type so that another marshaller can try.
 */
package com.melralix.server.dom.marshal;

public class BooleanMarshaller implements Marshaller
{

    private static final Long FALSE_VALUE = new Long( ( long )0 );
    private static final Long TRUE_VALUE = new Long( ( long )1 );

    public MarshalledValue marshal( Class type, Object javaObject )
    {
        MarshalledValue result;
        if( type == Boolean.TYPE ) {
            Boolean bool = ( Boolean )javaObject;
            result = MarshalledValue.ofLong( bool.booleanValue() ? TRUE_VALUE : FALSE_VALUE );
        } else {
            result = null;
        }
        return result;
    }
    
}
