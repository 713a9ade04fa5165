/*
 * Typed native address with no extra state; it is equal only to another HistoryPointer at the same
 * address.
 */
package com.melralix.server.pointer;

public final class HistoryPointer extends AbstractPointer {
   public HistoryPointer(long address) {
      super(address);
   }
}
