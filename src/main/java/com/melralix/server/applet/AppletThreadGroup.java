/*
 * Thread group that prints every uncaught throwable to standard error, except ThreadDeath, which
 * it drops without output.
 */
package com.melralix.server.applet;

public class AppletThreadGroup extends ThreadGroup {

	public AppletThreadGroup(String s) {
		super(s);
	}

	public AppletThreadGroup(ThreadGroup group, String s) {
		super(group, s);
	}
	
	public void uncaughtException(Thread t, Throwable e) {
		if (! (e instanceof ThreadDeath)) {
			e.printStackTrace(System.err);
		}
	}
	
}
