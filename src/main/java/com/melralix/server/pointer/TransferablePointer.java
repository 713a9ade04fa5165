/*
 * Typed native address with no extra state; it is equal only to another TransferablePointer at the
 * same address.
 */
package com.melralix.server.pointer;

public final class TransferablePointer extends AbstractPointer {
   public TransferablePointer(long address) {
      super(address);
   }
}
