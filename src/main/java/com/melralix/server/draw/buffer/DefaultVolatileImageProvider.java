/*
 * Fallback provider that gets a compatible VolatileImage straight from the GraphicsConfiguration,
 * sized w by h.
 */
package com.melralix.server.draw.buffer;

import java.awt.GraphicsConfiguration;
import java.awt.image.VolatileImage;

public class DefaultVolatileImageProvider implements VolatileImageProvider {

   public VolatileImage createVolatileImage(GraphicsConfiguration gc, int w, int h, int transparency) {
      return gc.createCompatibleVolatileImage(w, h);
   }
}
