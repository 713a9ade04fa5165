/*
 * Delivers applet-started events to registered listeners on the TaskDispatcher's thread rather
 * than the caller's. notifyApplet wraps the holder in an AppletStartedEvent and pairs it with an
 * AppletStartedNotifier action. dispatch then takes a snapshot of the registry and queues a
 * DispatchTask, whose run comes back into invokeAll. A listener added after the snapshot misses
 * that event.
 */
package com.melralix.server.applet2.event;

import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.thread.TaskDispatcher;
import com.melralix.swing.event.AppletEvent;
import com.melralix.swing.event.AppletListener;

public class AppletEventDispatcher implements AppletNotifier {
	private final ListenerRegistry listeners = new ListenerRegistry();

	private final TaskDispatcher executor = new TaskDispatcher(decodeString(""));

	public static int dispatchDepth;

	public void addListener(AppletListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(AppletListener listener) {
		this.listeners.remove(listener);
	}

	public void clearListeners() {
		this.listeners.clear();
		// The registry is emptied before the executor is asked to stop, so any later notifyApplet
		// finds no listeners and queues nothing.
		this.executor.requestStop();
	}

	public void notifyApplet(AppletHolder holder) {
		AppletEvent event = createEvent(holder);
		dispatch(new AppletStartedNotifier(this, event));
	}

	private AppletEvent createEvent(AppletHolder holder) {
		return new AppletStartedEvent(holder);
	}

	private void dispatch(ListenerAction action) {
		AppletListener[] array = this.listeners.snapshot();
		// Nothing is queued when no one is listening, so an event with zero listeners costs no
		// executor work.
		if (array.length <= 0)
			return;
		this.executor.execute(new DispatchTask(this, array, action));
	}

	private void invokeAll(AppletListener[] array, ListenerAction action) {
		this.executor.getOwner().release();
		for (int i = 0; i < array.length; i++) {
			try {
				// A RuntimeException from one listener goes to ExceptionSwallower and the loop
				// continues, so the rest of the snapshot is still called; an Error is not caught
				// and ends the loop.
				action.invoke(array[i]);
			} catch (RuntimeException e) {
				ExceptionSwallower.swallow(e);
			}
		}
	}

	/**
	 * Static entry that DispatchTask uses to reach the private invokeAll from the executor thread.
	 */
	static void invokeAllOn(AppletEventDispatcher dispatcher, AppletListener[] listeners, ListenerAction action) {
		dispatcher.invokeAll(listeners, action);
	}

	// XOR-decodes an obfuscated string literal.
	private static String decodeString(String s) {
		char[] a = s.toCharArray();
		int cnt = a.length;
		for (int i = 0; i < cnt; i++) {
			int idx = i;
			int j = i % 5;
			int key = (j == 0) ? '4' : ((j == 1) ? 'W' : ((j == 2) ? 'Y' : ((j == 3) ? 'L' : ';')));

			a[idx] = (char) (a[idx] ^ key);
		}
		return new String(a);
	}
}
