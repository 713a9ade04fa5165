/*
 * Keeps at most one live UserObject per Java object, and all of them share one
 * DomServicesForNative. The cache holds wrappers weakly, so once nothing else references a wrapper
 * it may be collected, and a later wrap builds a fresh one.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.util.Preconditions;

public class UserObjectFactory 
{
    private final DomServicesForNative services;
    private final UserObjectCache cache;
    public static boolean singleStep;

    public UserObjectFactory( DomServicesForNative services )
    {
        cache = new UserObjectCache( null );

        Preconditions.requireNonNull( services, unscramble(  "" ) );
        this.services = services;
    }

    /**
     * The first lookup and putIfAbsent are separate locked calls, so another caller may store a
     * wrapper in between. putIfAbsent then returns that stored wrapper, and the one built here is
     * discarded.
     */
    public UserObject wrap( Object nativeObject )
    {
        UserObject userObject = cache.get( nativeObject );
        if( userObject != null ) {
          return userObject;
        }
        UserObject newUserObject = new UserObject( nativeObject, services );
        return cache.putIfAbsent( nativeObject, newUserObject );
    }

    private static String unscramble(final String aString) {
        char[] chars = aString.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 68;
                break;
            case 1:
                key = 5;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 20;
                break;
            default:
                key = 104;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
