/*
 * Holds the size, configuration and render mode for one back buffer request. BackBufferFactory
 * first tries an accelerated VolatileImage and, if that throws, builds a BufferedImage from the
 * same parameters. Both paths pick their image type from whether the render mode blends.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.draw.RenderMode;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

class BackBufferAttempt {

   private final VolatileImageProvider provider;
   private final GraphicsConfiguration config;
   private final int width;
   private final int height;
   private final RenderMode options;

   public BackBufferAttempt(VolatileImageProvider provider, GraphicsConfiguration config, int width, int height, RenderMode options) {
      boolean batch = BackBuffer.enabled;
      this.provider = provider;
      this.config = config;
      this.width = width;
      this.height = height;
      this.options = options;
      if(MozillaBrowserCanvas.stateFlag) {
         BackBuffer.enabled = !batch;
      }
   }

   /**
    * Wraps whatever the provider returns. Exceptions from the provider propagate to
    * BackBufferFactory, which treats them as the signal to fall back.
    */
   public BackBuffer tryVolatile() {
      return new VolatileBackBuffer(this.createVolatile());
   }

   private VolatileImage createVolatile() {
      int type = this.selectType(3, 1);
      return this.provider.createVolatileImage(this.config, this.width, this.height, type);
   }

   public BackBuffer createBuffered() {
      return new ImageBackBuffer(this.createBufferedImage());
   }

   private BufferedImage createBufferedImage() {
      // Type 2 is BufferedImage.TYPE_INT_ARGB and 1 is TYPE_INT_RGB, so blending modes get an
      // alpha channel and other modes an opaque image.
      int type = this.selectType(2, 1);
      return new BufferedImage(this.width, this.height, type);
   }

   /**
    * Returns onBlend when the render mode reports blending, else offBlend; for example,
    * createVolatile asks for 3 or 1.
    */
   private int selectType(int onBlend, int offBlend) {
      return this.options.hasBlend()?onBlend:offBlend;
   }
}
