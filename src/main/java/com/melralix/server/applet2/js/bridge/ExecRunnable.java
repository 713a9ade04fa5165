/*
 * Runnable that stores the supplier's value in slot 0 of a shared one-element array, where the
 * code that scheduled it reads it back.
 */
package com.melralix.server.applet2.js.bridge;

class ExecRunnable implements Runnable {

  private final ScriptBridge bridge;
  private final Object[] result;
  private final ValueSupplier supplier;

  ExecRunnable( final ScriptBridge bridge,
                final Object[] result,
                final ValueSupplier supplier ) {
    this.bridge = bridge;
    this.result = result;
    this.supplier = supplier;
  }
  
  public void run() {
    result[ 0 ] = supplier.get();
  }
}
