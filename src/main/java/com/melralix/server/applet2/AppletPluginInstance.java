/*
 * Entry object for one plugin-hosted applet; create builds it from raw page data, and
 * startInstance later starts it with a port and a size. A static mode set through updateState
 * decides whether create returns an instance at all and whether applet security is installed. The
 * AppletSession is created on the first startInstance call and reused after that; dispose stops it
 * if it exists.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.js.ScriptableObject;
import com.melralix.server.applet2.js.foreign.ForeignObjectFactory;
import com.melralix.server.applet2.net.StreamHandlerRegistry;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

import java.security.Policy;

import sun.applet.AppletSecurity;

public class AppletPluginInstance {
	/**
	 * Declared volatile so that a write made in updateState is seen by later create calls on other
	 * threads.
	 */
	private static volatile boolean active = false;

	private final PointerHost nativeLink;

	private final AppletConfig config;

	/**
	 * Null until the first startInstance call. getScriptable and getForeignFactory dereference it,
	 * so startInstance must have run before either is called.
	 */
	private volatile AppletSession delegate;

	private AppletPluginInstance(PointerHost nativeLink, AppletConfig config) {
		this.nativeLink = nativeLink;
		this.config = config;
	}

	public void dispose() {
		AppletSession delegate = this.delegate;
		if (delegate != null) {
			delegate.stop();
		}
	}

	public void startInstance(AppletPluginPort port, int screenRight,
			int screenBottom, long width, long height, int unused1,
			int unused2, int windowLeft, int windowTop) {
		// AppletSize keeps only width and height out of these eight values.
		AppletSize size = new AppletSize(screenRight, screenBottom, width,
				height, unused1, unused2, windowLeft, windowTop);

		// Later calls reuse the existing session and only pass it the new port and size.
		if (delegate == null) {
			delegate = AppletSession.create(nativeLink, config, port);
		}
		delegate.start(port, size);
	}

	public ScriptableObject getScriptable() {
		return delegate.getScriptable();
	}

	public ForeignObjectFactory getForeignFactory() {
		return delegate.getForeignFactory();
	}

	public static AppletPluginInstance create(ManagedSupportsPointer supports,
			byte[] codeBytes, int codeType, byte[][] paramNamesBytes,
			byte[][] paramValuesBytes, byte[] documentUrlBytes,
			String cookieSpec, String cookieValue) {
		// When inactive, the method returns null and records nothing, not even the cookie.
		if (!active) {
			return null;
		}

		StreamHandlerRegistry registry = StreamHandlerRegistry.getInstance();
		// The cookie is set on the shared registry instance, not on this plugin instance.
		registry.setCookie(cookieSpec, cookieValue);

		AppletConfig config = new AppletConfig(codeBytes, codeType,
				paramNamesBytes, paramValuesBytes, documentUrlBytes);

		return new AppletPluginInstance(new PointerHost(supports), config);
	}

	// 1: active with the applet security installed, 2: active only,
	// anything else: inactive.
	public static void updateState(int num) {
		boolean active, installSecurity;
		switch (num) {
		case 2:
			active = true;
			installSecurity = false;
			break;
		case 1:
			active = true;
			installSecurity = true;
			break;
		default:
			active = false;
			installSecurity = false;
		}

		// Security is installed before the flag is written, so by the time mode 1 makes create see
		// the flag as active, the policy and security manager are already in place.
		if (installSecurity) {
			installSecurity();
		}

		AppletPluginInstance.active = active;
	}

	private static void installSecurity() {
		// The policy is set before the security manager, so checks made once the manager is active
		// already consult AppletPolicy.
		Policy.setPolicy(new AppletPolicy());
		System.setSecurityManager(new AppletSecurity());
	}
}
