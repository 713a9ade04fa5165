/*
 * Back buffer over a VolatileImage, the first choice in BackBufferFactory. Width, height and
 * drawing context are read from the image each time, and as with any VolatileImage, the platform
 * can lose its contents.
 */
package com.melralix.server.draw.buffer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.VolatileImage;

class VolatileBackBuffer extends BackBuffer {

   private final VolatileImage image;

   public VolatileBackBuffer(VolatileImage image) {
      this.image = image;
   }

   public int getWidth() {
      return this.image.getWidth();
   }

   public int getHeight() {
      return this.image.getHeight();
   }

   public Graphics2D createGraphics() {
      return this.image.createGraphics();
   }

   public Image getImage() {
      return this.image;
   }
}
