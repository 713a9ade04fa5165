/*
 * Typed native address; the shared NULL instance wraps zero, so its isNull returns true.
 */
package com.melralix.server.pointer;

public final class PluginPortPointer extends AbstractPointer {
   public static final PluginPortPointer NULL = new PluginPortPointer(0L);

   public PluginPortPointer(long address) {
      super(address);
   }
}
