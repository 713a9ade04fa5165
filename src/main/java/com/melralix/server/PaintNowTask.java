/*
 * SyncTask that passes a Swing window pointer, the four bounds values and a Graphics to the native
 * startSwingWindowPaintNow; cancel() does nothing, so a cancelled paint is simply skipped.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

import java.awt.Graphics;
import java.awt.Rectangle;

public class PaintNowTask extends SyncTask {

  private final SwingWindowPointer pointer;
  
  private final Rectangle bounds;
 
  private final Graphics graphics;

  public PaintNowTask(SwingWindowPointer pointer, Rectangle bounds, Graphics graphics, Object lock) {
    super(lock);
    this.pointer = pointer;
    this.bounds = bounds;
    this.graphics = graphics;
  }

  public void perform() {
    NativeMozillaLibrary.startSwingWindowPaintNow(pointer, bounds.x, bounds.y, bounds.width, bounds.height, graphics);
  }

  public void cancel() {
  }
}
