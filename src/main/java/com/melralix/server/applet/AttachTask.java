/*
 * Queued task that, when the applet thread runs it, passes a request and its plugin port to the
 * wrapper's dispatchEvent and returns false.
 */
package com.melralix.server.applet;

import com.melralix.server.pointer.PluginPortPointer;

public class AttachTask extends QueuedTask {
	private final AppletWrapper w;
	private final AppletRequest req;
	private final PluginPortPointer port;

	public AttachTask( final AppletWrapper w, final AppletRequest req, final PluginPortPointer port ){
		this.w = w;
		this.req = req;
		this.port = port;
	}
	
	public boolean execute() {
		w.dispatchEvent(req, port);
		return false;
	}

}
