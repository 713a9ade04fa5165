/*
 * UserObjectCache, whose methods are synchronized, guards its instance; this class does no locking
 * of its own. Keys are matched by equals through WeakHashMap, so equal keys share one entry.
 */
package com.melralix.server.dom.marshal;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

// Holds weak keys mapped to weakly referenced values.
// An entry whose value has been collected is removed on lookup.
class WeakValueMap 
{
    private final Map entries;
    
    private WeakValueMap()
    {
        entries = new WeakHashMap();
    }

    public Object get( Object key )
    {
      
        WeakReference defaultInstance = (WeakReference) entries.get( key );
        Object result;
        if( defaultInstance != null ) {
            Object value = defaultInstance.get();
            // A cleared reference counts as absent, so a value stored as null also reads as null
            // and its entry is dropped.
            if( value == null ) {
                entries.remove( key );
                result = null;
            } else {
                result = value;
            }
        } else {
            result = null;
        }
        return result;
    }
    
    public void put( Object key, Object value )
    {
        WeakReference weakReference = new WeakReference( value );
        // Replaces any entry already stored for an equal key.
        entries.put( key, weakReference );
    }

    WeakValueMap( AccessTag tag )
    {
        this();
    }

}
