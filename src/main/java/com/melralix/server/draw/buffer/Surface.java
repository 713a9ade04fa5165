/*
 * Gives drawing code a Graphics2D taken from a GraphicsStack, plus a fixed width and height. lock
 * and unlock forward to the stack's save and restore. getGraphics reads the stack's current top on
 * every call rather than caching a Graphics2D.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.draw.state.GraphicsStack;
import com.melralix.server.util.Preconditions;

import java.awt.Graphics2D;

public class Surface {

   private final GraphicsStack surface;
   private final int width;
   private final int height;

   public Surface(GraphicsStack surface, int width, int height) {
      // The stack is checked before any field is set. Width and height are taken as given, with no
      // checks.
      Preconditions.requireNonNull(surface, decode(""));
      this.surface = surface;
      this.width = width;
      this.height = height;
   }

   public Graphics2D getGraphics() {
      // Read on each call, so the result can differ after lock or unlock.
      return surface.top();
   }

   public void lock() {
      surface.save();
   }

   public void unlock() {
      surface.restore();
   }

   /**
    * Returns the size passed in, not one measured from the graphics.
    */
   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   // Unmasks a string literal XOR-ed with a repeating five-value key.
   private static String decode(String decodeString) {
      char[] chars = decodeString.toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 65;
               break;
            case 1:
               key = 56;
               break;
            case 2:
               key = 14;
               break;
            case 3:
               key = 18;
               break;
            default:
               key = 123;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}
