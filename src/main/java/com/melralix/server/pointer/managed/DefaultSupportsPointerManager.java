/*
 * Shared SupportsPointerManager, reached through getInstance. It wraps each raw pointer in a
 * ManagedSupportsPointer, and every wrapper shares this manager's single MozillaReleaser.
 */
package com.melralix.server.pointer.managed;

import com.melralix.server.pointer.SupportsPointer;

public class DefaultSupportsPointerManager implements SupportsPointerManager {
   private final SupportsPointerReleaser releaser = new MozillaReleaser((AccessMarker) null);
   /**
    * Read by every ManagedSupportsPointer constructor; it is false unless something sets it.
    */
   public static boolean enabled;
   private static final SupportsPointerManager INSTANCE = new DefaultSupportsPointerManager();

   public ManagedSupportsPointer manage(SupportsPointer pointer) {
      return new ManagedSupportsPointer(pointer, this.releaser);
   }

   public static SupportsPointerManager getInstance() {
      return INSTANCE;
   }
}
