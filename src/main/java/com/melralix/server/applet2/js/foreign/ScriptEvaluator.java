/*
 * Task that evaluates script text in the context of the pointed-to object through the native
 * library when the bridge calls get. The field named name holds the script text passed by
 * ForeignObjectAccessor.evaluate, and the accessor converts the raw result.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.applet2.js.bridge.ValueSupplier;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class ScriptEvaluator
  implements ValueSupplier
{
  private final ManagedSupportsPointer pointer;
  private final String name;
  private final ForeignObjectAccessor accessor;

  ScriptEvaluator(ForeignObjectAccessor accessor, ManagedSupportsPointer pointer, String name)
  {
    this.accessor = accessor;
    this.pointer = pointer;
    this.name = name;
  }

  public Object get()
  {
    return NativeMozillaLibrary.foreignObjectEvaluate(this.pointer, this.name);
  }
}
