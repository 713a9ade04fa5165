/*
 * ValueSupplier whose get asks the native library for the DOM window of the plugin instance, using
 * the pointer held in the owning JsObjectProvider's context.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.applet2.js.bridge.ValueSupplier;

class DomWindowProvider implements ValueSupplier {
	private final JsObjectProvider owner;

	DomWindowProvider(JsObjectProvider owner) {
		this.owner = owner;
	}

	public Object get() {
		return NativeMozillaLibrary.appletPluginInstanceGetDomWindow(
				JsObjectProvider.getContext(this.owner).getPointer());
	}
}
