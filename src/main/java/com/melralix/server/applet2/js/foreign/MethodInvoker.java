/*
 * Task that, when the script bridge calls get, invokes the named method on the pointed-to object
 * through the native library. Its arguments were already converted by
 * ForeignObjectAccessor.invoke, and the raw result goes back to the accessor for conversion.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.applet2.js.bridge.ValueSupplier;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class MethodInvoker
  implements ValueSupplier
{
  private final ManagedSupportsPointer pointer;
  private final String name;
  private final Object[] arguments;
  private final ForeignObjectAccessor accessor;

  MethodInvoker(ForeignObjectAccessor accessor, ManagedSupportsPointer pointer, String name, Object[] arguments)
  {
    this.accessor = accessor;
    this.pointer = pointer;
    this.name = name;
    this.arguments = arguments;
  }

  public Object get()
  {
    return NativeMozillaLibrary.foreignObjectInvoke(this.pointer, this.name, this.arguments);
  }
}
