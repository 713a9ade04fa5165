/*
 * Deferred array write: getVariant stores the held value at the held index of the owning
 * ArrayObject. It returns a void Variant on success or an exception Variant.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.VariantSupplier;

class SetIndexSupplier implements VariantSupplier {
	private final int index;

	private final Object value;

	private final ArrayObject owner;

	SetIndexSupplier(ArrayObject owner, int index, Object value) {
		this.owner = owner;
		this.index = index;
		this.value = value;
	}

	public Variant getVariant() {
		return ArrayObject.writeIndexedValue(this.owner, this.index, this.value);
	}
}
