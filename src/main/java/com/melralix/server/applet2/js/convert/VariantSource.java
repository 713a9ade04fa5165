/*
 * Implemented by values that build their own Variant, which VariantConverter returns directly.
 */
package com.melralix.server.applet2.js.convert;

import com.melralix.server.applet2.js.Variant;

public interface VariantSource {

	Variant toVariant();

}
