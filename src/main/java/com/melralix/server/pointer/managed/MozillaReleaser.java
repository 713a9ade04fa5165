/*
 * Releases SupportsPointers indirectly: each pointer is wrapped in a ReleaseTask and passed to
 * NativeMozillaLibrary.runOnMozillaThread.
 */
package com.melralix.server.pointer.managed;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.pointer.SupportsPointer;

class MozillaReleaser implements SupportsPointerReleaser {
   private MozillaReleaser() {
   }

   public void release(SupportsPointer pointer) {
      Runnable releaseTask = new ReleaseTask(this, pointer);
      NativeMozillaLibrary.runOnMozillaThread(releaseTask);
   }

   /**
    * Ignores the marker, which is passed as null by DefaultSupportsPointerManager, and delegates
    * to the private constructor.
    */
   MozillaReleaser(AccessMarker marker) {
      this();
   }
}
