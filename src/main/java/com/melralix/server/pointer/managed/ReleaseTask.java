/*
 * Runnable carrying one SupportsPointer. When run, it calls
 * NativeMozillaLibrary.releaseSupportsPointer on that pointer; the stored releaser is not
 * consulted.
 */
package com.melralix.server.pointer.managed;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.pointer.SupportsPointer;

class ReleaseTask implements Runnable {
   private final SupportsPointer pointer;
   private final MozillaReleaser releaser;

   ReleaseTask(MozillaReleaser releaser, SupportsPointer pointer) {
      this.releaser = releaser;
      this.pointer = pointer;
   }

   public void run() {
      NativeMozillaLibrary.releaseSupportsPointer(this.pointer);
   }
}
