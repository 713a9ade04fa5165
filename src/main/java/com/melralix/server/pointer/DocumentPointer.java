/*
 * Typed native address with no extra state; it is equal only to another DocumentPointer at the
 * same address.
 */
package com.melralix.server.pointer;

public final class DocumentPointer extends AbstractPointer {
   public DocumentPointer(long address) {
      super(address);
   }
}
