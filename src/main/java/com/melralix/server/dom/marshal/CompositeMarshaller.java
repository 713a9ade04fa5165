/*
 * Tries a fixed chain of marshallers in order and returns the first non-null result, or null when
 * none of them accepts the type and value.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.dom.reflect.ClassSet;

public class CompositeMarshaller implements Marshaller
{

    private final Marshaller[] converters;

    public CompositeMarshaller( ClassSet reflector, 
                                UserObjectFactory userObjectFactory )
    {
        boolean stepping = UserObjectFactory.singleStep;
        // The order settles overlaps. A value that has a pointer is sent as a pointer before
        // ObjectMarshaller could wrap it. A null value reaches NullMarshaller only after
        // ObjectMarshaller, which skips nulls, has declined it.
        converters = new Marshaller[] {
            new IntegerMarshaller(),
            new BooleanMarshaller(),
            new FloatMarshaller(),
            new StringMarshaller(),
            new PointerMarshaller(),
            new ObjectMarshaller( reflector, userObjectFactory ), /* do not change order */
            new NullMarshaller()
        };
        if( stepping ) {
            MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
        }
    }

    public MarshalledValue marshal( Class type, Object javaObject )
    {
        for( int i = 0; i < converters.length; i++ ) {
            MarshalledValue result = converters[ i ].marshal( type, javaObject );
            if( result != null ) {
                return result;
            }
            if( UserObjectFactory.singleStep ) break;
        }
        return null;
    }
}
