/*
 * Starts a runnable on some thread under a given name; the chosen thread and its timing are left
 * to the implementation.
 */
package com.melralix.server.util.thread;

public abstract interface ThreadLauncher
{
   public abstract void launch(Runnable runnable, String name);
}
