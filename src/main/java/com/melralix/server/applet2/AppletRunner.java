/*
 * Drives one applet's life within a session. The first attach loads the main class, builds the
 * AppletHost and runs init and start; later attach calls only queue a resize, and destroy stops
 * and tears down the applet. Every public entry point first calls release on the ThreadParker. The
 * applet field is null before the first attach and after destroy, and that is how both paths tell
 * whether an applet exists.
 */
package com.melralix.server.applet2;

import java.awt.EventQueue;

class AppletRunner {
	private final ThreadParker session;

	private final ClassLoader loader;

	private final AppletConfig config;

	private final AppletStubImpl context;

	private AppletHost applet;

	public AppletRunner(ThreadParker session, ClassLoader loader,
			AppletConfig config, AppletStubFactory portFactory) {

		session.release();

		this.session = session;
		this.loader = loader;
		this.config = config;
		this.context = portFactory.createStub();
	}

	private void createAndStart(ComponentSink sink, AppletSize size) {
		Class appletClass = loadAppletClass();
		AppletHost applet = AppletHost.create(appletClass, sink);
		this.applet = applet;

		// The stub is set before init so the applet can query its context. The applet is sized and
		// added while hidden, and it becomes visible only later, when AppletInitTask runs on the
		// event thread.
		applet.attachGui();
		applet.setStub(context);
		applet.hide();
		applet.setSize(size.getWidth(), size.getHeight());
		applet.addToContainer();
		applet.init();
		applet.start();
		context.setActive(true);

		// invokeLater returns at once, so validate and show happen after createAndStart has
		// returned.
		EventQueue.invokeLater(new AppletInitTask(this, applet));

		applet.detachGui();
	}

	public void destroy() {
		session.release();

		if (applet == null) {
			return;
		}

		AppletLifecycle lifecycle = new AppletLifecycle(applet);
		// The field is cleared before teardown, so a repeated destroy returns early and does not
		// stop the same applet twice.
		applet = null;

		context.setActive(false);

		try {
			lifecycle.runOnEventThread();
			lifecycle.stop();
			lifecycle.destroy();
		} finally {
			// stopLater runs in finally, so it happens even when stop or destroy throws.
			lifecycle.stopLater();
		}
	}

	public void attach(ComponentSink sink, AppletSize size) {
		session.release();

		if (applet == null) {
			createAndStart(sink, size);
			return;
		}

		resize(size);
	}

	private Class loadAppletClass() {
		String className = config.getMainClassName();
		ClassLoader loader = this.loader;
		try {
			// Loads and initializes the class through the applet's own loader; a missing class
			// becomes an AppletException.
			return Class.forName(className, true, loader);
		} catch (ClassNotFoundException e) {
			throw new AppletException(e);
		}
	}

	private void resize(AppletSize size) {
		AppletHost applet = this.applet;
		EventQueue.invokeLater(new AppletResizeTask(this, applet, size));
	}
}
