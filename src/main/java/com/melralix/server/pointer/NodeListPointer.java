/*
 * Typed native address with no extra state; it is equal only to another NodeListPointer at the
 * same address.
 */
package com.melralix.server.pointer;

public final class NodeListPointer extends AbstractPointer {
   public NodeListPointer(long address) {
      super(address);
   }
}
