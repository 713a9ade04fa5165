/*
 * Callback producing a Variant, which ScriptBridge.invoke runs on its bridge thread.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.applet2.js.Variant;

public interface VariantSupplier {
  public abstract Variant getVariant();
}
