/*
 * Ties a SupportsPointer's release to garbage collection: the constructor requires a pointer and a
 * releaser, and finalize passes the wrapped pointer to that releaser. Equality, hash and text
 * follow the wrapped pointer alone. Two wrappers of one address therefore compare equal even with
 * different releasers, yet each still releases on its own finalization.
 */
package com.melralix.server.pointer.managed;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.pointer.SupportsPointer;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

public final class ManagedSupportsPointer {
   private final SupportsPointer pointer;
   private final SupportsPointerReleaser releaser;

   public ManagedSupportsPointer(SupportsPointer pointer, SupportsPointerReleaser releaser) {
      boolean enabled = DefaultSupportsPointerManager.enabled;
      Preconditions.requireNonNull(pointer, decryptString(""));
      Preconditions.requireNonNull(releaser, decryptString(""));
      this.pointer = pointer;
      this.releaser = releaser;
      if (enabled) {
         MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
      }
   }

   /**
    * Only the raw address leaves this wrapper; the pointer object itself stays private to it.
    */
   public long getAddress() {
      return this.pointer.getAddress();
   }

   /**
    * Runs when the collector finds this wrapper unreachable. The wrapper must therefore stay
    * reachable while its address is in use, or the native pointer may be released early.
    */
   protected void finalize() throws Throwable {
      this.releaser.release(this.pointer);
   }

   public boolean equals(Object o) {
      return o instanceof ManagedSupportsPointer ? this.equalsPointer((ManagedSupportsPointer) o) : false;
   }

   private boolean equalsPointer(ManagedSupportsPointer other) {
      return new EqualsBuilder().append(this.pointer, other.pointer).isEqual();
   }

   public int hashCode() {
      return new HashCodeBuilder().append(this.pointer).toHashCode();
   }

   public String toString() {
      return new ToStringBuilder(this).append(this.pointer).build();
   }

   /**
    * XORs each character with one of five values chosen by its index modulo 5; XOR with the same
    * key undoes itself.
    */
   private static String decryptString(String str) {
        char[] charArray = str.toCharArray();
        for(int index = 0, n = charArray.length; index < n; index++) {
            char cArr;
            int mod = (char) (index % 5);
            switch (mod) {
                case 0:
                    cArr = 5;
                    break;
                case 1:
                    cArr = 7;
                    break;
                case 2:
                    cArr = 84;
                    break;
                case 3:
                    cArr = 66;
                    break;
                default:
                    cArr = 118;
                    break;
            }
            charArray[index] = (char) (charArray[index] ^ cArr);
        }
        return new String(charArray);
    }
}
