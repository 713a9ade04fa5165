/*
 * Abstracts an offscreen image that callers draw into through createGraphics. One subclass wraps a
 * BufferedImage and one a VolatileImage, so the drawing code need not know which one it got.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.util.ToStringBuilder;

import java.awt.Graphics2D;
import java.awt.Image;

public abstract class BackBuffer {

   public static boolean enabled;

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract Graphics2D createGraphics();
   public abstract Image getImage();

   public void flush2() {
      this.getImage().flush();
   }

   /**
    * Reports width, height and the wrapped image, in that order, for debugging.
    */
   public String toString() {
      return new ToStringBuilder(this).append(getWidth(), "").append(getHeight(), "").append(this.getImage()).build();
   }
}
