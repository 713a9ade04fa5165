/*
 * Reported through an error Result when a channel is released before completion.
 */
package com.melralix.server.applet2.js.bridge;

class CancelledException extends Exception {

  private CancelledException() {
  }

  CancelledException( final BridgeLock tag ) {
    this();
  }

}
