/*
 * Typed native address with no extra state; it is equal only to another NodePointer at the same
 * address.
 */
package com.melralix.server.pointer;

public final class NodePointer extends AbstractPointer {
   public NodePointer(long address) {
      super(address);
   }
}
