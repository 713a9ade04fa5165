/*
 * Typed native address; NULL wraps zero and equals any other MozillaPointer holding zero.
 */
package com.melralix.server.pointer;

public final class MozillaPointer extends AbstractPointer {
   public static final MozillaPointer NULL = new MozillaPointer(0L);
   public static int count;
   
   public MozillaPointer(long address) {
      super(address);
   }
}
