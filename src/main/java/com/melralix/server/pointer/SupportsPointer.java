/*
 * Typed native address that ManagedSupportsPointer wraps so that its release follows garbage
 * collection.
 */
package com.melralix.server.pointer;

public final class SupportsPointer extends AbstractPointer {
   public SupportsPointer(long address) {
      super(address);
   }
}
