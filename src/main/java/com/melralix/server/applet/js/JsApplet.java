/*
 * Adapts an AppletWrapper to the JSContext interface so applet code can ask for its browser window
 * object. The lookup goes through JSBridge, using the wrapper's index and tree lock.
 */
package com.melralix.server.applet.js;

import com.melralix.server.JSBridge;
import com.melralix.server.applet.AppletContextAdapter;
import com.melralix.server.applet.AppletWrapper;

import netscape.javascript.JSObject;

import sun.plugin.javascript.JSContext;

public class JsApplet
extends AppletContextAdapter
implements JSContext
{
	static public boolean enabled = false;
	
	
	public JsApplet(AppletWrapper applet)
	{
		super(applet);
	}
	
	
	// sun.plugin.javascript.JSContext
	
	public JSObject getJSObject()
	{
		com.melralix.server.applet.JSObject js = null;
		
		// Without a wrapper the method returns null and never calls the bridge.
		if (null != wrapper)
			js = JSBridge.getWindow(wrapper.getIndex(), wrapper.getTreeLock());
		
		return js;
	}
}
