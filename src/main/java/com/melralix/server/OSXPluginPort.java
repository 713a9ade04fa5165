/*
 * Provides an AWT CocoaComponent whose native view is created by NativeMozillaLibrary;
 * createNSView delegates to createNSViewLong, which stores the returned pointer for
 * getCocoaViewPointer.
 */
package com.melralix.server;

import com.apple.eawt.CocoaComponent;
import com.melralix.server.pointer.CocoaViewPointer;
import com.melralix.server.util.Longs;

import java.awt.Dimension;
import java.awt.Graphics;

public class OSXPluginPort extends CocoaComponent {
  
  /**
   * Holds CocoaViewPointer.NULL until createNSViewLong runs.
   */
  private CocoaViewPointer pointer = CocoaViewPointer.NULL;

  public long createNSViewLong() {
    pointer = NativeMozillaLibrary.createOSXPluginPort();
    return pointer.getAddress();
  }

  @Override
  public int createNSView() {
    // Narrows the 64-bit address through Longs.toIntExact for the int-returning override.
    return Longs.toIntExact(createNSViewLong());
  }

  public CocoaViewPointer getCocoaViewPointer() {
    return pointer;
  }

  /**
   * Paints nothing from Java.
   */
  @Override
  public void paint(Graphics g) {
  }

  @Override
  public Dimension getMaximumSize() {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public Dimension getMinimumSize() {
    return new Dimension(0, 0);
  }

  /**
   * Preferred size is 200 by 200, minimum 0 by 0, maximum unbounded.
   */
  @Override
  public Dimension getPreferredSize() {
    return new Dimension(200, 200);
  }
}
