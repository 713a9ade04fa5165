/*
 * Proxy for a browser JavaScript object: it pairs a bridge handle with the owning wrapper's index
 * and forwards each read, write, call and evaluation to JSBridge, passing the wrapper's AWT tree
 * lock on calls that return a value.
 */
package com.melralix.server.applet;

import com.melralix.server.JSBridge;

import java.applet.Applet;
import java.applet.AppletContext;

public class JSObject extends netscape.javascript.JSObject
{

    AppletWrapper wrapper;

    int handle;

    /**
     * Returns null unless the applet's context is an AppletContextAdapter, the type
     * AppletWrapper.getAppletContext provides.
     */
    public static netscape.javascript.JSObject getWindow ( Applet applet ) {
        JSObject window = null;

        AppletContext ctx = applet.getAppletContext();
        if ( ctx instanceof AppletContextAdapter ) {
            AppletWrapper wrapper =  ((AppletContextAdapter)ctx).getWrapper();
            window = JSBridge.getWindow( wrapper.index, wrapper.getTreeLock() );
        }
        return window;
    }

    public static AppletWrapper lastWrapper = null;

    Object treeLock;

    public static JSObject create ( AppletWrapper wrapper, int handle ) {
        return new JSObject( wrapper, handle );
    }

    private JSObject( AppletWrapper wrapper, int handle )
    {
        this.wrapper = wrapper;
        this.handle  = handle;
        // The lock is fetched once here and reused by every value-returning bridge call.
        treeLock = this.wrapper.getTreeLock();
    }


    public Object getMember( String name )
    {
        return JSBridge.getMember( name, handle, wrapper.index, treeLock );
    }

    public Object getSlot( int index )
    {
        return JSBridge.getSlot( index, handle, wrapper.index, treeLock );

    }

    public void setMember( String name, Object value )
    {
        JSBridge.setMember( name, value, handle, wrapper.index );
    }

    public void setSlot( int index, Object value )
    {
        JSBridge.setSlot( index, value, handle, wrapper.index );
    }

    /**
     * Removal is not forwarded to the bridge and has no effect.
     */
    public void removeMember( String name )
    {

    }

    public Object call( String methodName, Object args[] )
    {
        return JSBridge.callMethod( methodName, args, handle, wrapper.index, treeLock );

    }

    public Object eval( String s )
    {
        return JSBridge.evaluate( s, handle, wrapper.index, treeLock );
    }

    public String toString()
    {
        return JSBridge.toStringValue( handle, wrapper.index, treeLock );

    }

    /**
     * When the proxy is garbage collected, the bridge is told to release its handle.
     */
    protected void finalize()
    {
        JSBridge.finalizeApplet( handle, wrapper.index );
    }
}
