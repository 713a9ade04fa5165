/*
 * Holds the loader, config and stub factory shared by every runner for one applet, so each
 * ThreadParker session gets an AppletRunner built from the same settings.
 */
package com.melralix.server.applet2;

class AppletRunnerFactory {
	private final ClassLoader loader;

	private final AppletConfig config;

	private final AppletStubFactory portFactory;

	public AppletRunnerFactory(ClassLoader loader, AppletConfig config,
			AppletStubFactory portFactory) {
		this.loader = loader;
		this.config = config;
		this.portFactory = portFactory;
	}

	public AppletRunner create(ThreadParker session) {
		return new AppletRunner(session, loader, config, portFactory);
	}
}
