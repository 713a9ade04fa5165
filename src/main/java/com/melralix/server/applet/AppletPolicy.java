/*
 * Acts as the JVM Policy and picks a permission set by code source. Sources registered through
 * addTrustedSource get a newly built AppletPermissionCollection of property and runtime
 * permissions, plus an AWT permission when allowed. Every other source, including a null one, gets
 * a collection holding AllPermission. The registry is one static set shared by all instances and
 * guarded by the class lock. The constructor reads two system properties once to decide on the AWT
 * permission, then sets a third. Every string given to a permission constructor is produced at run
 * time by decode.
 */
package com.melralix.server.applet;

import java.awt.AWTPermission;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.util.HashSet;
import java.util.PropertyPermission;

/***************************************************
 * Registered code sources get the restricted applet
 * permissions, all others get AllPermission.
 */
public class AppletPolicy extends Policy
{
    /**
     * Membership uses CodeSource equality, so adding a source that is already registered leaves
     * the set unchanged.
     */
    private static volatile HashSet trustedSources = new HashSet();
    /**
     * Fixed once in the constructor; addPermissions reads it each time an applet collection is
     * built.
     */
    private final boolean awtAllowed;
    static synchronized void addTrustedSource(CodeSource source)
    {
        trustedSources.add(source);
    }

    static synchronized boolean isTrustedSource(CodeSource source)
    {
        return trustedSources.contains(source);
    }

    /**
     * Returns the call stack classes reported by ContextSecurityManager, or null if creating or
     * querying it throws.
     */
    public Class[] getCallerClasses()
    {
        try
        {
            return new ContextSecurityManager().getClassContextArray();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * An exception while building any permission skips all later adds, so the collection keeps
     * only what came before the failure; the stack trace is printed and the caller sees no error.
     */
    private void addPermissions(AppletPermissionCollection permColl)
    {
        try
        {
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new RuntimePermission(decode("")));
        	permColl.add(new RuntimePermission(decode("")));
        	permColl.add(new RuntimePermission(decode("")));
        	permColl.add(new RuntimePermission(decode("")));
        	permColl.add(new RuntimePermission(decode("")));
        	permColl.add(new RuntimePermission(decode("")));
        	
        	if (awtAllowed){
        		permColl.add(new AWTPermission(decode("")));
        	}
        	
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        	permColl.add(new PropertyPermission(decode(""), decode("")));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public AppletPolicy()
    {			
    	// Both getProperty calls must return non-null or equals throws NullPointerException out of
    	// the constructor; with && the second property is read only when the first one matches.
    	awtAllowed =  System.getProperty(decode("")).equals(decode("")) 
    	&&  System.getProperty(decode("")).equals(decode(""));
    	
    	System.setProperty(decode(""), decode(""));
    }

    public void refresh(){
    	
    }
    
    /**
     * A fresh collection is built on every call, so a source registered later gets the applet set
     * from its next lookup onward.
     */
    public PermissionCollection getPermissions(CodeSource cs)
    {
        if(cs != null && isTrustedSource(cs))
            return getAppletPermissions();
        else
            return getAllPermissions();
    }

    /**
     * Each call returns a new, writable collection, since AppletPermissionCollection never reports
     * itself read-only.
     */
    public PermissionCollection getAppletPermissions()
    {
        AppletPermissionCollection permColl = new AppletPermissionCollection();
        addPermissions(permColl);
        return permColl;
    }

    public PermissionCollection getAllPermissions()
    {
        PermissionCollection permColl = new Permissions();
        permColl.add(new AllPermission());
        return permColl;
    }
    
    /**
     * Decodes an obfuscated string.
     */
    private static String decode(final String value) {

        final char ac[] = value.toCharArray();

        final int k = ac.length;
        
        // XORs each character with a key chosen by its index modulo 5, cycling 43, 12, 57, 67, 36;
        // index 7 gives 7 % 5 = 2 and key 57. XOR is its own inverse, so decoding the output again
        // returns the input, and the length never changes.
        for (int a = 0,e = 0; a < k; a++) {

            final int l=a;
            
            char c = ac[l];
            
            int n = 0;
            
            switch (a % 5) {

            case 0:
                n = 43;
                break;

            case 1:
                n = 12;
                break;

            case 2:
                n = 57;
                break;

            case 3:
                n = 67;
                break;

            case 4:
            default:
                n = 36;
                break;

            }
            // Runs its body exactly once; it only computes the XOR.
            for (; ; ) {
                e = c ^ n;
                break;
            }
            ac[l] = (char) e;
        }

        return new String(ac);
    }
}
