/*
 * Builds offscreen layers. Each LayeredSurface gets a freshly allocated back buffer, a cleared
 * Graphics2D wrapped in a GraphicsStack, and an ImageStamp that draws the buffer back at an
 * offset. createClipped sizes the buffer to the part of the source clip inside the viewport,
 * shifts drawing so source coordinates land in it, and copies clip, color and stroke from the
 * source. create uses the full size at a given offset, with no shift and no copied state.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.draw.RenderMode;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.draw.paint2.ImageStamp;
import com.melralix.server.draw.state.GraphicsStack;
import com.melralix.server.swing.SwingWindow;
import com.melralix.server.util.Preconditions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class SurfaceCreator {

   private final GraphicsConfiguration config;
   private final BackBufferFactory factory;

   public SurfaceCreator(GraphicsConfiguration config, BackBufferFactory factory) {
      Preconditions.requireNonNull(config, decode(""));
      Preconditions.requireNonNull(factory, decode(""));
      this.config = config;
      this.factory = factory;
   }

   public LayeredSurface createClipped(RenderMode options, int width, int height, Graphics2D source) {
      boolean batch = BackBuffer.enabled;
      Preconditions.requireNonNull(source, decode(""));
      // A null clip means unclipped, so the layer covers the whole width by height viewport at the
      // origin.
      Shape clip = source.getClip();
      if (clip == null) {
         return this.createSurface(options, width, height, new Vector2(0.0D, 0.0D), new Vector2(0.0D, 0.0D), source);
      } else {
         Rectangle2D bounds = clip.getBounds2D();
         Rectangle2D viewport = new Rectangle2D.Double(0.0D, 0.0D, width, height);
         // Writes the overlap back into bounds. A clip lying outside the viewport gives a zero or
         // negative size here.
         Rectangle2D.intersect(bounds, viewport, bounds);
         // Rounds fractional sizes up so partly covered pixels are kept. For example, a clip
         // (10.5, 20, 30.2, 5) in a 100 by 100 viewport gives 31 by 5 with translate (10.5, 20).
         int clippedWidth = (int)Math.ceil(bounds.getWidth());
         int clippedHeight = (int)Math.ceil(bounds.getHeight());
         // Keeps at least one pixel each way, so an empty or negative overlap still yields a 1 by
         // 1 buffer.
         int backBufferWidth = Math.max(1, clippedWidth);
         int backBufferHeight = Math.max(1, clippedHeight);
         Vector2 translate = new Vector2(bounds.getX(), bounds.getY());
         // The stamp offset is zero here, so the translate alone places the stamp back at the clip
         // origin.
         LayeredSurface surface = this.createSurface(options, backBufferWidth, backBufferHeight, new Vector2(0.0D, 0.0D), translate, source);
         if(batch) {
            MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
         }

         return surface;
      }
   }

   /**
    * The offset only positions the stamp. Drawing starts at the buffer origin, and no clip, color
    * or stroke is copied.
    */
   public LayeredSurface create(RenderMode options, int width, int height, Vector2 offset) {
      return this.createSurface(options, width, height, offset, new Vector2(0.0D, 0.0D), (Graphics2D)null);
   }

   private LayeredSurface createSurface(RenderMode options, int width, int height, Vector2 stampOffset, Vector2 translate, Graphics2D source) {
      // May yield a volatile or a buffered image, depending on whether the volatile attempt in
      // BackBufferFactory succeeded.
      BackBuffer backBuffer = this.factory.createSurface(this.config, width, height, options);
      Graphics2D graphics = backBuffer.createGraphics();
      SwingWindow.enablePureStroke(graphics);
      // Clearing with a fully transparent background leaves an alpha-capable buffer empty before
      // any layer drawing.
      graphics.setBackground(new Color(0, 0, 0, 0));
      // Clears the buffer's own reported size rather than the width and height requested.
      graphics.clearRect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
      // Shifts user space by minus the clip origin, so the source point (10.5, 20) from the
      // example lands at buffer pixel (0, 0).
      graphics.translate(-translate.getX(), -translate.getY());
      if(source != null) {
         // Runs after the translate, so the copied clip, given in source coordinates, is read in
         // the shifted space and lines up with the buffer.
         this.copyState(source, graphics);
      }

      GraphicsStack stack = new GraphicsStack(graphics);
      // Adds the translate back, so the stamp paints the buffer where its content sat in source
      // coordinates.
      ImageStamp stamp = new ImageStamp(backBuffer, stampOffset.add(translate));
      return new LayeredSurface(stack, width, height, stamp);
   }

   /**
    * Only clip, color and stroke are copied; paint, font, composite and transform keep the new
    * context's values.
    */
   private void copyState(Graphics2D source, Graphics2D target) {
      target.setClip(source.getClip());
      target.setColor(source.getColor());
      target.setStroke(source.getStroke());
   }

   // Unmasks a string literal XOR-ed with a repeating five-value key.
   private static String decode(String decodeString) {
      char[] chars = decodeString.toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 30;
               break;
            case 1:
               key = 22;
               break;
            case 2:
               key = 10;
               break;
            case 3:
               key = 57;
               break;
            default:
               key = 44;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}
