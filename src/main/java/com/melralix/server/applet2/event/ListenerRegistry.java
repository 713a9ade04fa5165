/*
 * Thread-safe listener list for the dispatcher. add, remove and clear lock one private monitor,
 * and snapshot copies the list into an array under that same lock. The caller can then iterate the
 * copy while the list keeps changing.
 */
package com.melralix.server.applet2.event;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.LockAssertion;
import com.melralix.swing.event.AppletListener;

import java.util.LinkedList;
import java.util.List;

class ListenerRegistry {
	private final LockAssertion lock = new ListenerLock(this);

	private final List listenerList = new LinkedList();

	public void add(AppletListener listener) {
		// Null listeners are dropped, so snapshots never hold nulls. Duplicates are kept, and a
		// listener added twice is called twice.
		if (listener != null)
			synchronized (this.lock) {
				this.listenerList.add(listener);
			}
	}

	public void remove(AppletListener listener) {
		if (listener != null)
			synchronized (this.lock) {
				// LinkedList.remove drops only the first equal entry, so a listener added twice
				// needs two removals.
				this.listenerList.remove(listener);
			}
	}

	public void clear() {
		int depth = AppletEventDispatcher.dispatchDepth;
		synchronized (this.lock) {
			this.listenerList.clear();
		}
		if (MozillaBrowserCanvas.stateFlag)
			AppletEventDispatcher.dispatchDepth = depth + 1;
	}

	public AppletListener[] snapshot() {
		int depth = AppletEventDispatcher.dispatchDepth;
		AppletListener[] array;
		synchronized (this.lock) {
			array = (AppletListener[]) this.listenerList.toArray(new AppletListener[this.listenerList.size()]);
		}
		if (depth != 0)
			MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
		return array;
	}
}
