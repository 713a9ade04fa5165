/*
 * Adapts a Runnable to ValueSupplier so that writes and removals go through the same callSync path
 * as reads; get runs it and returns null.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.applet2.js.bridge.ValueSupplier;

class RunnableTask
  implements ValueSupplier
{
  private final Runnable runnable;
  private final ForeignObjectAccessor accessor;

  RunnableTask(ForeignObjectAccessor accessor, Runnable runnable)
  {
    this.accessor = accessor;
    this.runnable = runnable;
  }

  public Object get()
  {
    this.runnable.run();
    return null;
  }
}
