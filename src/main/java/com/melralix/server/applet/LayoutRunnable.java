/*
 * Runs on the Swing thread to size and lay out an applet's container. On a run before the wrapper
 * is ready, it fetches the plugin panel and nests the wrapper inside the loading panel, showing a
 * loading component until an applet exists. Once an applet exists, it goes into the panel and is
 * resized, and a LayoutTask is queued to initialize and start it. On a run before the wrapper is
 * ready, it then marks the wrapper ready and notifies the parameter lock that AppletLoadRunnable
 * waits on.
 */
package com.melralix.server.applet;

import com.melralix.server.pointer.PluginPortPointer;

import java.awt.BorderLayout;
import java.awt.Panel;

class LayoutRunnable implements Runnable {
	private final int width;
	private final int height;
	private final PluginPortPointer port;
	private final AppletWrapper wrapper;

	/**
	 * 
	 * @param wrapper
	 *            AppletWrapper
	 * @param width
	 *            int
	 * @param height
	 *            int
	 * @param port
	 *            PluginPortPointer
	 */
	public LayoutRunnable(final AppletWrapper wrapper, final int width, final int height, final PluginPortPointer port) {
		this.wrapper = wrapper;
		this.width = width;
		this.height = height;
		this.port = port;
	}

	public void run() {
		// The width and height are stored in the wrapper's pending start and stop fields;
		// LoaderStartTask reads them back to build the next LayoutRunnable with the same size.
		AppletWrapper.setPendingStart(wrapper, width);
		AppletWrapper.setPendingStop(wrapper, height);

		if (!AppletWrapper.isReady(wrapper)) {
			AppletWrapper.setPluginPort(wrapper, PanelHolder.fromPort(port));
			AppletWrapper.setPanel(wrapper, AppletWrapper.getPluginPort(wrapper).getPanel());
			AppletWrapper.getPluginPort(wrapper).attach(wrapper);

			wrapper.setSize(width, height);
			AppletWrapper.getLoadingPanel(wrapper).setLayout(null);
			AppletWrapper.getLoadingPanel(wrapper).setVisible(false);
			AppletWrapper.getLoadingPanel(wrapper).add(wrapper);
			AppletWrapper.setDefaultPanel(wrapper, new Panel(new BorderLayout()));
			wrapper.setLayout(new BorderLayout());
			wrapper.add(decodeString(""), AppletWrapper.getPanel(wrapper));
			if (wrapper.applet == null) {
				AppletWrapper.getPanel(wrapper).add(decodeString(""), AppletWrapper.getLoadingPanelOf(wrapper).createLoadingPanel());
			}

		}

		if (wrapper.applet != null) {
			// An applet with no parent has not been placed yet, so the loading component is
			// removed and the applet takes its place.
			if (wrapper.applet.getParent() == null) {
				AppletWrapper.getPanel(wrapper).removeAll();
				AppletWrapper.getPanel(wrapper).add(decodeString(""), wrapper.applet);
			}
		}

		if (wrapper.applet != null) {
			try {
				wrapper.applet.setSize(width, height);
			} catch (final Throwable t) {
			}

			wrapper.appletThread.enqueue(new LayoutTask(this));

			if (AppletWrapper.debugFlag != 0) {
				AppletWrapper.getLoadingPanel(wrapper).setVisible(true);
				AppletWrapper.getLoadingPanel(wrapper).validate();
				AppletWrapper.getLoadingPanel(wrapper).repaint();
			}

		} else {
			AppletWrapper.getLoadingPanel(wrapper).setVisible(true);
			AppletWrapper.getLoadingPanel(wrapper).validate();
			AppletWrapper.getLoadingPanel(wrapper).repaint();
		}

		if (!AppletWrapper.isReady(wrapper)) {
			// Ready is set and notified under the lock that AppletLoadRunnable waits on, and only
			// once, because the check above skips this after the wrapper is ready.
			synchronized (AppletWrapper.getParamLock(wrapper)) {
				AppletWrapper.setReady(wrapper, true);
				AppletWrapper.getParamLock(wrapper).notify();
			}
		}

	}

	static AppletWrapper getWrapper(final LayoutRunnable runnable) {
		return runnable.wrapper;
	}

	static int getWidth(final LayoutRunnable runnable) {
		return runnable.width;
	}

	static int getHeight(final LayoutRunnable runnable) {
		return runnable.height;
	}
	private static java.lang.String decodeString(java.lang.String in) { char[] data = in.toCharArray(); int dataLen = data.length; for (int i = 0; i < dataLen; i++) { int pos = i; switch (i % 5) { case 0: data[pos] ^= 20; break; case 1: data[pos] ^= 32; break; case 2: data[pos] ^= 89; break; case 3: data[pos] ^= 49; break; case 4: data[pos] ^= 3; break; } } return new java.lang.String(data); }

}
