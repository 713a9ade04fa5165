/*
 * Typed native address; the shared NULL instance wraps zero, so its isNull returns true.
 */
package com.melralix.server.pointer;

public final class CocoaViewPointer extends AbstractPointer {
   public static final CocoaViewPointer NULL = new CocoaViewPointer(0L);

   public CocoaViewPointer(long address) {
      super(address);
   }
}
