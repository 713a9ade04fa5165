/*
 * Holds the permissions granted to registered applet code in a backing Permissions object and
 * answers implies checks by scanning them one at a time; the collection never reports itself
 * read-only.
 */
package com.melralix.server.applet;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.Enumeration;

/******************************************************
 * Stores permission data that will be used by the 
 * Policy
 */
class AppletPermissionCollection extends PermissionCollection
{
    
    Permissions permissions = new Permissions();

    public void add(Permission p)
    {
    	permissions.add(p);
    }

    public boolean isReadOnly()
    {
        return false;
    }

    /**
     * Returns true as soon as one stored permission implies p; when AppletWrapper.debugFlag is
     * nonzero, only the first element is tried before false is returned.
     */
    public boolean implies(Permission p)
    {
        Enumeration pEnum = elements();
        while(pEnum.hasMoreElements()){
        	if(((Permission)pEnum.nextElement()).implies(p)){
        		return true;        		
        	}        	
        	if(AppletWrapper.debugFlag != 0){
        		break;
        	}
        }
        return false;
    }

    public Enumeration elements()
    {
        return permissions.elements();
    }
    
}
