/*
 * Tracks nested layers over a base surface in last-in first-out order. peek gives the surface
 * drawing should go to: the newest pushed layer, or the owner when none is pushed. pop removes the
 * newest layer and returns its Painter, so the caller can draw it onto whatever peek returns next.
 * The owner itself is never pushed or popped.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.draw.paint2.Painter;
import com.melralix.server.util.Preconditions;

import java.util.LinkedList;

public class SurfaceStack {

   private final Surface owner;
   /**
    * Holds only LayeredSurface instances, newest last, which removeTop relies on when it casts.
    */
   private final LinkedList stack = new LinkedList();

   public SurfaceStack(Surface owner) {
      Preconditions.requireNonNull(owner, decode(""));
      this.owner = owner;
   }

   /**
    * A pushed layer becomes the target of peek until it is popped.
    */
   public void push(LayeredSurface surface) {
      Preconditions.requireNonNull(surface, decode(""));
      this.stack.addLast(surface);
   }

   /**
    * Popping with no layers throws IllegalStateException, so each pop needs an earlier push.
    */
   public Painter pop() {
      if(this.stack.isEmpty()) {
         throw new IllegalStateException(decode(""));
      } else {
         return this.removeTop().getSource();
      }
   }

   private LayeredSurface removeTop() {
      if(this.stack.isEmpty()) {
         throw new IllegalStateException(decode(""));
      } else {
         return (LayeredSurface)this.stack.removeLast();
      }
   }

   public Surface peek() {
      // Returns the owner when no layer is pushed, so drawing then goes to the base surface.
      return this.stack.isEmpty()?this.owner:(Surface)this.stack.getLast();
   }

   // Unmasks a string literal XOR-ed with a repeating five-value key.
   private static String decode(String decodeString) {
      char[] chars = decodeString.toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 67;
               break;
            case 1:
               key = 126;
               break;
            case 2:
               key = 39;
               break;
            case 3:
               key = 75;
               break;
            default:
               key = 68;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}
