/*
 * Runs actions on the browser thread for an owner object: inline when the caller is already there,
 * otherwise through the native library, which also receives the owner and whether the caller is
 * the Swing event thread.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

public class BrowserHost {

  private final Object owner;

  public BrowserHost(Object owner) {
    this.owner = owner;
  }

  public void runOnBrowserThread(Runnable action) {
    if (BrowserFactory.isBrowserThread()) {
      action.run();
      if (!NativeMozillaLibrary.breakFlag) {
        return;
      }
    }
    NativeMozillaLibrary.runOnMozillaThreadSynchronously(action, owner, isEventDispatchThread());
  }

  private boolean isEventDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

}
