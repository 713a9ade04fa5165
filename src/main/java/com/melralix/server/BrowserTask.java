/*
 * Base for work aimed at one browser canvas: subclasses supply execute(), and run() skips it when
 * the canvas is null or already destroyed.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

abstract class BrowserTask implements Runnable {
   final MozillaBrowserCanvas canvas;
   TaskQueueThread listener = null;

   public BrowserTask(MozillaBrowserCanvas canvas) {
      this.canvas = canvas;
   }

   public void setListener(TaskQueueThread listener) {
      this.listener = listener;
   }

   public abstract void execute();

   /**
    * Runs the task directly, without the canvas and dispatch-thread checks done in run(); the
    * false result is fixed.
    */
   public boolean runOnce() {
      this.execute();
      return false;
   }

   public void run() {
      if(this.canvas != null && !this.canvas.isDestroyed()) {
         // On the dispatch thread the task is handed to the listener instead of running inline.
         if(EventDispatchGate.hasPending() && SwingUtilities.isEventDispatchThread()) {
            // With no queue thread to hand it to, the task is dropped rather than run on the
            // dispatch thread.
            if(this.listener == null) {
               return;
            }

            this.listener.submit(new BrowserTaskRunnable(this));
            if(!NativeMozillaLibrary.interrupted) {
               return;
            }
         }

         this.execute();
      }

   }
}
