/*
 * Wraps non-null arguments whose declared parameter type is in the given ClassSet into UserObjects
 * with tag 'U'. Wrapping goes through the UserObjectFactory. So if the same Java object is passed
 * again while its wrapper is still reachable, the same UserObject is reused instead of a new one
 * being built.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.dom.reflect.ClassSet;
import com.melralix.server.util.Preconditions;

public class ObjectMarshaller implements Marshaller 
{
    private final ClassSet typeChecker;
    private final UserObjectFactory userObjects;

    public ObjectMarshaller( ClassSet typeChecker, 
                             UserObjectFactory userObjects )
    {
        Preconditions.requireNonNull( typeChecker, unscramble(  "" ) );
        Preconditions.requireNonNull( userObjects, unscramble(  "" ) );
        this.typeChecker = typeChecker;
        this.userObjects = userObjects;
    }
    
    public MarshalledValue marshal( Class type, Object javaObject )
    {
        MarshalledValue result;
        // Checks the declared parameter type, not the runtime class of the value. Null values are
        // left for NullMarshaller later in the chain.
        if( javaObject != null && typeChecker.contains( type ) ) {
            UserObject userObject = userObjects.wrap( javaObject );
            result = MarshalledValue.ofUserObject( userObject );
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns a new string of the same length in which each character is XORed with a key chosen
     * by its index modulo 5.
     */
    private static String unscramble(final String aString) {
        char[] chars = aString.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 96;
                break;
            case 1:
                key = 28;
                break;
            case 2:
                key = 79;
                break;
            case 3:
                key = 107;
                break;
            default:
                key = 90;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
