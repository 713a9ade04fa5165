/*
 * Runnable that AppletNavigator queues on the Mozilla thread. When it runs, it reads the
 * navigator's PointerHost and asks the native library to show the URL in the target frame for that
 * plugin instance.
 */
package com.melralix.server.applet2;

import com.melralix.server.NativeMozillaLibrary;

class ShowDocumentTask implements Runnable {
	private final String url;

	private final String target;

	private final AppletNavigator navigator;

	ShowDocumentTask(AppletNavigator navigator, String url, String target) {
		this.navigator = navigator;
		this.url = url;
		this.target = target;
	}

	public void run() {
		// The owner is read when the task runs, not when it is built.
		PointerHost owner = AppletNavigator.getOwner(navigator);
		NativeMozillaLibrary.appletPluginInstanceShowDocument(owner.getPointer(), url,
				target);
	}
}
