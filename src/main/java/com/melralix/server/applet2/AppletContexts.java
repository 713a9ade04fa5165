/*
 * Reports whether the current AWT application context runs plugin-loaded code, by checking whether
 * its context class loader is a PluginClassLoader.
 */
package com.melralix.server.applet2;

import sun.awt.AppContext;

public class AppletContexts {
	private AppletContexts() {
		// Prevents instantiation by naive code.
	}

	public static boolean isPluginContext() {
		AppContext context = AppContext.getAppContext();
		ClassLoader contextClassLoader = context.getContextClassLoader();
		return contextClassLoader instanceof PluginClassLoader;
	}
}
