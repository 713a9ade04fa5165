/*
 * Loads an applet's pending parameter URLs into the wrapper's class loader on a background thread,
 * then marks the loader inactive. It waits on the wrapper's parameter lock until LayoutRunnable
 * reports the wrapper ready, then queues a LoaderStartTask on the applet thread.
 */
package com.melralix.server.applet;

class AppletLoadRunnable implements Runnable {
	AppletLoadRunnable(final AppletWrapper wrapper) {
		w = wrapper;
	}

	public void run() {
		try {
			for (int i = 0; i < AppletWrapper.getPendingParams(w).size(); i++) {
				AppletWrapper.getClassLoaderOf(w).loadUrlOnce((String) AppletWrapper.getPendingParams(w).elementAt(i));
				if (AppletWrapper.debugFlag != 0) {
					break;
				}
			}
		} catch (java.lang.Exception ex) {
		}

		AppletWrapper.getClassLoaderOf(w).setActive(false);

		// The ready check is made inside the lock, so a notify sent before this point is not
		// missed.
		synchronized (AppletWrapper.getParamLock(w)) {
			if (!AppletWrapper.isReady(w)) {
				try {
					AppletWrapper.getParamLock(w).wait();
				} catch (java.lang.Exception ex) {
				}
			}
		}

		if (AppletWrapper.isReady(w)) {
			w.appletThread.enqueue(new LoaderStartTask(this));
		}
	}

	private final AppletWrapper w;

	static AppletWrapper getWrapper(AppletLoadRunnable runnable) {
		return runnable.w;
	}
}
