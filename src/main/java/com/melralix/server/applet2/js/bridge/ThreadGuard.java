/*
 * Holds a ThreadOwner given the bridge thread at construction; pump calls its release.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.util.thread.ThreadOwner;

public class ThreadGuard {

  private final ThreadOwner queue;
  public static boolean flag;

  ThreadGuard( final Thread thread ) {
    queue = new ThreadOwner();
    queue.acquire( thread );
  }

  public void pump() {
    queue.release();
  }

}
