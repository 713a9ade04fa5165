/*
 * Creates unstarted daemon threads, which do not keep the JVM running once the other threads have
 * ended.
 */
package com.melralix.server.util.thread;

public class DaemonThreadFactory
{
   public Thread newThread(Runnable runnable, String name)
   {
      Thread thread = new Thread(runnable, name);
      thread.setDaemon(true);
      return thread;
   }
}
