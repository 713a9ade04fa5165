/*
 * Runnable that makes its thread serve the pair's reverse channel through processNext.
 */
package com.melralix.server.applet2.js.bridge;

class ChannelRunner implements Runnable {

  private final ChannelPair pair;

  ChannelRunner( final ChannelPair pair ) {
    this.pair = pair;
  }

  public void run() {
    pair.processNext();
  }

}
