/*
 * Wraps one Applet instance together with the ComponentSink it is shown in, and forwards
 * lifecycle, visibility and sizing calls to the applet. create builds the applet from its class by
 * reflection. The add/remove methods register the applet component with the sink, and the
 * attach/detach methods register a listener wrapper. The host keeps no state beyond its two final
 * references, so the order of calls is left to its user.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.event.AppletHolder;
import com.melralix.server.util.NullChecks;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Component;

class AppletHost {
	private final Applet applet;

	private final ComponentSink container;

	private AppletHost(Applet applet, ComponentSink container) {
		// Both references are checked up front, so a null fails at construction and not on a later
		// forwarded call.
		NullChecks.requireNonNull(applet, xorText(""));
		NullChecks.requireNonNull(container, xorText(""));
		this.applet = applet;
		this.container = container;
	}

	public void setStub(AppletStub stub) {
		applet.setStub(stub);
	}

	public void init() {
		applet.init();
	}

	public void start() {
		applet.start();
	}

	public void stop() {
		applet.stop();
	}

	public void destroy() {
		applet.destroy();
	}

	public void hide() {
		applet.setVisible(false);
	}

	public void show() {
		applet.setVisible(true);
	}

	public void setSize(int width, int height) {
		applet.setSize(width, height);
	}

	public void validate() {
		applet.validate();
	}

	public void addToContainer() {
		container.attachComponent(getComponent());
	}

	public void removeFromContainer() {
		container.detachComponent(getComponent());
	}

	private Component getComponent() {
		return applet;
	}

	public void attachGui() {
		AppletHolder gui = createGuiWrapper();
		container.attachListener(gui);
	}

	public void detachGui() {
		AppletHolder gui = createGuiWrapper();
		container.detachListener(gui);
	}

	/**
	 * Wraps the applet so that the sink's listener methods receive an AppletHolder and not the
	 * applet itself.
	 */
	private AppletHolder createGuiWrapper() {
		return new AppletHolder(applet);
	}

	public static AppletHost create(Class appletClass, ComponentSink container) {
		Applet applet;

		try {
			// Class.newInstance needs an accessible no-argument constructor. Both checked failures
			// are rethrown as AppletException, while exceptions thrown inside the constructor
			// itself pass through unwrapped.
			applet = (Applet) appletClass.newInstance();
		} catch (InstantiationException e) {
			throw new AppletException(e);
		} catch (IllegalAccessException e) {
			throw new AppletException(e);
		}

		return new AppletHost(applet, container);
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String xorText(String name) {
		// The same five-key cycle chosen by i % 5 as in the other helpers, with this class's own
		// keys.
		char[] arr = name.toCharArray();
		int len = arr.length;
		for (int i = 0; i < len; ++i) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 0x66;
				break;
			case 1:
				xor = 0x27;
				break;
			case 2:
				xor = 0x36;
				break;
			case 3:
				xor = 0x3D;
				break;
			default:
				xor = 0x53;
				break;
			}

			int index = i;
			arr[index] = (char) (arr[index] ^ xor);
		}
		return new String(arr);
	}
}
