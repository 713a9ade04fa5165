/*
 * Runnable that stores an already converted Variant into a member of the pointed-to object through
 * the native library. The member is addressed either by name with index 0 or by a null name with a
 * slot index. ForeignObjectAccessor builds it after marshalling the value and wraps it in a
 * RunnableTask for the bridge.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.applet2.js.Variant;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;

class PropertyWriter
  implements Runnable
{
  private final ManagedSupportsPointer pointer;
  private final String name;
  private final int index;
  /**
   * Holds the marshalled form, so no conversion happens when run is called.
   */
  private final Variant value;
  private final ForeignObjectAccessor accessor;

  PropertyWriter(ForeignObjectAccessor accessor, ManagedSupportsPointer pointer, String name, int index, Variant value)
  {
    boolean flag = ForeignObject.toggleFlag;
    this.accessor = accessor;
    this.pointer = pointer;
    this.name = name;
    this.index = index;
    this.value = value;
    // flips the foreign object guard flag when the canvas flag is set
    if (MozillaBrowserCanvas.flowFlag)
    {
      ForeignObject.toggleFlag = !flag;
    }
  }

  public void run()
  {
    NativeMozillaLibrary.foreignObjectSetProperty(this.pointer, this.name, this.index, this.value);
  }
}
