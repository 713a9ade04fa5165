/*
 * Runnable that deletes the named member of the pointed-to object through the native library; the
 * accessor wraps it in a RunnableTask, so it runs only when the bridge runs that task.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class PropertyRemover
  implements Runnable
{
  private final ManagedSupportsPointer pointer;
  private final String name;
  private final ForeignObjectAccessor accessor;

  PropertyRemover(ForeignObjectAccessor accessor, ManagedSupportsPointer pointer, String name)
  {
    this.accessor = accessor;
    this.pointer = pointer;
    this.name = name;
  }

  public void run()
  {
    NativeMozillaLibrary.foreignObjectRemoveProperty(this.pointer, this.name);
  }
}
