/*
 * Deferred array read: when the bridge calls getVariant, it reads one index of the owning
 * ArrayObject as a Variant.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.VariantSupplier;

class GetIndexSupplier implements VariantSupplier {
	private final int index;

	private final ArrayObject owner;

	GetIndexSupplier(ArrayObject owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public Variant getVariant() {
		return ArrayObject.readIndexedValue(this.owner, this.index);
	}
}
