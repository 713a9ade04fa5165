/*
 * Frees one SupportsPointer; ManagedSupportsPointer's finalizer calls it.
 */
package com.melralix.server.pointer.managed;

import com.melralix.server.pointer.SupportsPointer;

public interface SupportsPointerReleaser {
   void release(SupportsPointer pointer);
}
