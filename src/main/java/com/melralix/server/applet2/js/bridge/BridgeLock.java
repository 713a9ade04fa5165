/*
 * LockAssertion subclass that keeps a reference to the CallChannel using it as its monitor.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.util.LockAssertion;

class BridgeLock extends LockAssertion {

  private final CallChannel owner;

  BridgeLock( final CallChannel owner ) {
    this.owner = owner;
  }

}
