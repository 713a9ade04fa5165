/*
 * Typed native address with no extra state; it is equal only to another RangePointer at the same
 * address.
 */
package com.melralix.server.pointer;

public final class RangePointer extends AbstractPointer {
   public RangePointer(long address) {
      super(address);
   }
}
