/*
 * Privileged action that calls loadApplet on the task's wrapper with its JVM and plugin tag data
 * and returns null.
 */
package com.melralix.server.applet;

import java.security.PrivilegedExceptionAction;

class EmbedAction implements PrivilegedExceptionAction {
	EmbedAction(EmbedTask embedTask) {
		super();
		this.embedTask = embedTask;
	}
	public Object run() throws Exception {
	
		embedTask.w.loadApplet(embedTask.jvm, embedTask.pluginTagInfo);
		return null;
	}
	private final EmbedTask embedTask;
}
