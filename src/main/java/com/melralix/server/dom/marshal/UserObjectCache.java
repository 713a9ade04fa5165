/*
 * Maps Java objects to their UserObjects over a WeakValueMap. Every access is synchronized on the
 * cache instance.
 */
package com.melralix.server.dom.marshal;

class UserObjectCache 
{
    private final WeakValueMap map;
    
    private UserObjectCache()
    {
        map = new WeakValueMap( null );
    }
    
    public synchronized UserObject get( Object key )
    {
        return ( UserObject )map.get( key );
    }
    
    /**
     * The check and the insert happen under one lock. If two callers race with different wrappers
     * for the same key, both get back the one stored first.
     */
    public synchronized UserObject putIfAbsent( Object key, 
                                                UserObject value ) 
    {
        UserObject result;
        UserObject existing = get( key );
        if( existing != null ) {
            result = existing;
        } else {
            map.put( key, value );
            result = value;
        }
        return result;
    }

    UserObjectCache( AccessTag tag )
    {
        this();
    }

}
