/*
 * Task that reads one member of the pointed-to object through the native library when the bridge
 * calls get. The accessor builds it with either a name and index 0 or a null name and a slot
 * index, and converts the raw result.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.applet2.js.bridge.ValueSupplier;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class PropertyReader
  implements ValueSupplier
{
  private final ManagedSupportsPointer pointer;
  private final String name;
  private final int index;
  private final ForeignObjectAccessor accessor;

  PropertyReader(ForeignObjectAccessor accessor, ManagedSupportsPointer pointer, String name, int index)
  {
    this.accessor = accessor;
    this.pointer = pointer;
    this.name = name;
    this.index = index;
  }

  public Object get()
  {
    return NativeMozillaLibrary.foreignObjectGetProperty(this.pointer, this.name, this.index);
  }
}
