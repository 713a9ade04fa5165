/*
 * Surface that also carries the Painter able to draw its finished contents back, which
 * SurfaceStack.pop hands out when the layer is removed.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.draw.paint2.Painter;
import com.melralix.server.draw.state.GraphicsStack;

public class LayeredSurface extends Surface {

   private final Painter source;

   public LayeredSurface(GraphicsStack surface, int width, int height, Painter source) {
      super(surface, width, height);
      this.source = source;
   }

   public Painter getSource() {
      return source;
   }
}
