/*
 * Allocates back buffers, preferring the VolatileImage path and dropping to a plain BufferedImage
 * when that path fails.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.draw.RenderMode;

import java.awt.GraphicsConfiguration;

public class BackBufferFactory {

   private final VolatileImageProvider provider;

   /**
    * Uses the process-wide provider, which is the reflective one when its lookup succeeded at
    * class load and the default one otherwise.
    */
   public BackBufferFactory() {
      this(ReflectiveVolatileImageProvider.getInstance());
   }

   /**
    * Package-private, so another provider can be supplied.
    */
   BackBufferFactory(VolatileImageProvider provider) {
      this.provider = provider;
   }

   public BackBuffer createSurface(GraphicsConfiguration gc, int w, int h, RenderMode options) {
      BackBufferAttempt attempt = new BackBufferAttempt(this.provider, gc, w, h, options);

      BackBuffer backBuffer;
      try {
         backBuffer = attempt.tryVolatile();
      } catch (OutOfMemoryError e) {
         backBuffer = attempt.createBuffered();
      } catch (RuntimeException e) {
         backBuffer = attempt.createBuffered();
      }

      return backBuffer;
   }
}
