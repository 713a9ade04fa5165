/*
 * Makes threads that belong to a given ThreadGroup and carry a given context class loader, so code
 * run on them resolves classes through that loader.
 */
package com.melralix.server.applet2;

public class AppletThreadFactory {

	public static int flag;

	private final ThreadGroup group;

	private final ClassLoader loader;

	public AppletThreadFactory(ThreadGroup group, ClassLoader loader) {
		this.group = group;
		this.loader = loader;
	}

	public Thread newThread(Runnable runnable, String name) {
		Thread thread = new Thread(group, runnable, name);
		thread.setContextClassLoader(loader);
		return thread;
	}
}
