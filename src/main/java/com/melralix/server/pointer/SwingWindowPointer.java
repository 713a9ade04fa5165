/*
 * Typed native address; the shared NULL instance wraps zero, so its isNull returns true.
 */
package com.melralix.server.pointer;

public final class SwingWindowPointer extends AbstractPointer {
   public static final SwingWindowPointer NULL = new SwingWindowPointer(0L);

   public SwingWindowPointer(long address) {
      super(address);
   }
}
