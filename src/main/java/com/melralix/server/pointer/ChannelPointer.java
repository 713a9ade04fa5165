/*
 * Typed native address; the shared NULL instance wraps zero, so its isNull returns true.
 */
package com.melralix.server.pointer;

public final class ChannelPointer extends AbstractPointer {
   public static final ChannelPointer NULL = new ChannelPointer(0L);

   public ChannelPointer(long address) {
      super(address);
   }
}
