/*
 * Callback producing an Object; ScriptBridge.callSync decides which thread runs it.
 */
package com.melralix.server.applet2.js.bridge;

public interface ValueSupplier {

  public abstract Object get();

}
