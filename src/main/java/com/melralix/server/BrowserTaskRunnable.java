/*
 * When run, posts the wrapped BrowserTask to the Swing event queue and returns at once, so any
 * thread can schedule it without waiting.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

public class BrowserTaskRunnable implements Runnable {

  BrowserTask task;

  public BrowserTaskRunnable(BrowserTask task) {
    this.task = task;
  }

  public void run() {
    SwingUtilities.invokeLater(task);
  }
}
