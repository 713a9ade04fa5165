/*
 * Typed wrappers around a raw native address. The long is fixed at construction and zero counts as
 * null. Equality needs both the same concrete class and the same address.
 */
package com.melralix.server.pointer;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

abstract class AbstractPointer implements Addressable {
   private final long address;

   protected AbstractPointer(long address) {
      this.address = address;
   }

   public final long getAddress() {
      return this.address;
   }

   public final boolean isNull() {
      return this.getAddress() == 0L;
   }

   public final boolean isNotNull() {
      return !this.isNull();
   }

   public final boolean equals(Object o) {
      return o instanceof AbstractPointer ? this.equalsPointer((AbstractPointer) o) : false;
   }

   private boolean equalsPointer(AbstractPointer other) {
      return new EqualsBuilder().append(this.getClass(), other.getClass()).append(this.address, other.address).isEqual();
   }

   /**
    * Hashes the address alone, so pointers of different classes at one address share a hash but
    * never compare equal.
    */
   public final int hashCode() {
      return new HashCodeBuilder().append(this.address).toHashCode();
   }

   public String toString() {
      return new ToStringBuilder(this).appendHex(this.address).build();
   }
}
