/*
 * Passes the applet's scriptable object from the thread that sets it to threads that ask for it,
 * with all state guarded by the JavaLock monitor. markWaiting makes awaitValue block until a value
 * arrives. markReady clears waiting and wakes the waiters, who then return whatever is set,
 * possibly null.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.event.AppletHolder;
import com.melralix.server.util.LockAssertion;

class AsyncScriptableHolder {
	private final ScriptableFactory scriptable;

	private final LockAssertion lock;

	private boolean waiting;

	private boolean ready;

	private ScriptableObject value;

	AsyncScriptableHolder(ScriptableFactory scriptable) {
		this.lock = new JavaLock(this);
		this.waiting = false;
		this.ready = false;
		this.scriptable = scriptable;
	}

	public void markWaiting() {
		synchronized (this.lock) {
			// Only the first call has an effect, so once markReady has cleared waiting it cannot
			// be set again.
			if (!this.ready) {
				this.waiting = true;
				this.ready = true;
			}
		}
	}

	public void markReady() {
		synchronized (this.lock) {
			if (!this.ready)
				throw new IllegalStateException();
			this.waiting = false;
			this.lock.notifyAll();
		}
	}

	public void setValue(AppletHolder value) {
		synchronized (this.lock) {
			// The value can be set once; a second call throws.
			if (this.value != null)
				throw new IllegalStateException();
			this.value = value.getScriptable(this.scriptable);
			this.lock.notifyAll();
		}
	}

	public ScriptableObject awaitValue() {
		synchronized (this.lock) {
			if (this.value != null)
				return this.value;
			// The loop re-checks after each wakeup. It returns null when waiting was never set or
			// has been cleared without a value.
			while (this.value == null && this.waiting) {
				try {
					this.lock.wait();
				} catch (InterruptedException ie) {
					// The interrupt flag is restored and the caller gets null.
					Thread.currentThread().interrupt();
					return null;
				}
			}
			return this.value;
		}
	}

	LockAssertion getLock() {
		return this.lock;
	}
}
