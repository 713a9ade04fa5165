/*
 * Turns a raw SupportsPointer into a ManagedSupportsPointer; DefaultSupportsPointerManager
 * implements it.
 */
package com.melralix.server.pointer.managed;

import com.melralix.server.pointer.SupportsPointer;

public interface SupportsPointerManager {
   ManagedSupportsPointer manage(SupportsPointer pointer);
}
