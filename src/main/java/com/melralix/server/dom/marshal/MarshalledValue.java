/*
 * Pairs a converted argument with a one-character type tag; CallEncoder concatenates the tags of
 * all arguments into the call signature. Instances are built only through the static factories,
 * one per tag, and both fields are final.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

class MarshalledValue 
{
    private static final char TYPE_STRING      = 'S';
    private static final char TYPE_LONG        = 'J';
    private static final char TYPE_FLOAT       = 'F';
    private static final char TYPE_POINTER     = 'P';
    private static final char TYPE_USER_OBJECT = 'U';
    private static final char TYPE_NULL        = 'N';

    /**
     * One of the TYPE_ constants; it becomes one character of the call signature.
     */
    private final char type;
    /**
     * Its class follows the tag, for example a Long for 'J' or a UserObject for 'U'. It is null
     * for 'N', and also for 'S' when built from a null string.
     */
    private final Object value;

    private MarshalledValue( char type, Object value )
    {
        this.type = type;
        this.value = value;
    }
    
    public char getType()
    {
        return type;
    }
    
    public Object getValue()
    {
        return value;
    }
    
    /**
     * Unlike ofLong, ofFloat, ofPointer and ofUserObject, this factory does no null check, so a
     * null string is stored with tag 'S'.
     */
    public static MarshalledValue ofString( String s )
    {
        return new MarshalledValue( TYPE_STRING, s );
    }

    public static MarshalledValue ofLong( Long l )
    {
        Preconditions.requireNonNull( l, unscramble( "" ) );
        return new MarshalledValue( TYPE_LONG, l );
    }
    
    public static MarshalledValue ofFloat( Float f ) 
    {
        Preconditions.requireNonNull( f, unscramble( "" ) );
        return new MarshalledValue( TYPE_FLOAT, f );
    }
    
    public static MarshalledValue ofPointer( ManagedSupportsPointer mb )
    {
        Preconditions.requireNonNull( mb, unscramble( "" ) );
        return new MarshalledValue( TYPE_POINTER, mb );
    }
    
    public static MarshalledValue ofUserObject( UserObject userObject )
    {
        Preconditions.requireNonNull( userObject, unscramble( "" ) );
        return new MarshalledValue( TYPE_USER_OBJECT, userObject );
    }
    
    /**
     * Tag 'N' with no value. NullMarshaller uses it for null arguments of interface type.
     */
    public static MarshalledValue ofNull()
    {
        return new MarshalledValue( TYPE_NULL, null );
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
                key = 22;
                break;
            case 1:
                key = 93;
                break;
            case 2:
                key = 23;
                break;
            case 3:
                key = 11;
                break;
            default:
                key = 124;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
