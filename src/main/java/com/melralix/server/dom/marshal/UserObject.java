/*
 * Wraps a Java object handed to native code, together with the DomServicesForNative it was created
 * with. The two special methods forward DOM callbacks by casting the target, so each one works
 * only when the target implements the matching interface.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.dom.DomServicesForNative;

import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.traversal.NodeFilter;

public class UserObject
{
    private final Object target;
    private final DomServicesForNative services;

    public UserObject( Object target, DomServicesForNative services ) 
    {      
        this.target = target;
        this.services = services;
    }

    public boolean isInstanceOf( Class clazz )
    {
        return clazz.isInstance( target );
    }

    public Object getTarget()
    {
        return target;
    }

    public DomServicesForNative getServices()
    {
        return services;
    }

    // special purpose methods for handling DOM Node filters and Event Listeners
    
    public void handleEvent2( Event event )
    {
        // Throws ClassCastException if the target is not an EventListener.
        asEventListener().handleEvent( event );
    }

    public short acceptNode2( Node node )
    {
        // Throws ClassCastException if the target is not a NodeFilter.
        return asNodeFilter().acceptNode( node );
    }
    
    private EventListener asEventListener()
    {
        return ( EventListener )target;
    }
    
    private NodeFilter asNodeFilter()
    {
        return ( NodeFilter )target;
    }
}
