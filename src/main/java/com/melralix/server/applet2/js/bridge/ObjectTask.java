/*
 * Task that wraps whatever the ValueSupplier returns in a value Result; a RuntimeException is left
 * to Exchange.
 */
package com.melralix.server.applet2.js.bridge;

class ObjectTask implements Task {

  private final ValueSupplier supplier;
  private final ScriptBridge bridge;

  ObjectTask( final ScriptBridge bridge, final ValueSupplier supplier ) {
    this.bridge = bridge;
    this.supplier = supplier;
  }

  public Result evaluate() {
    return Result.ofValue( supplier.get() );
  }

}
