/*
 * Task that wraps the supplier's Variant in a value Result, which ScriptBridge.invoke casts back
 * to Variant.
 */
package com.melralix.server.applet2.js.bridge;

class VariantTask implements Task {

  private final VariantSupplier supplier;
  private final ScriptBridge bridge;

  VariantTask( final ScriptBridge bridge, final VariantSupplier supplier ) {
    this.bridge = bridge;
    this.supplier = supplier;
  }

  public Result evaluate() {
    return Result.ofValue( supplier.getVariant() );
  }

}
