/*
 * Immutable page margins, one per side, in the paper's units (1/72 inch for java.awt.print), each
 * checked non-negative on construction. They convert to and from the imageable area of a Paper or
 * PageFormat. Margins subtracted from the paper size give the imageable rectangle, and the gaps
 * around an imageable rectangle give margins. Pixel getters round each side to an int.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import com.melralix.server.util.Preconditions;

public class Margins {
   private final double top;
   private final double bottom;
   private final double left;
   private final double right;
   /**
    * Polled by Page.draw after each command; any non-zero value stops drawing the rest of that
    * page.
    */
   public static int abortRequested;

   public Margins(double top, double bottom, double left, double right) {
      Preconditions.requireNonNegative(top, decryptString(""));
      Preconditions.requireNonNegative(bottom, decryptString(""));
      Preconditions.requireNonNegative(left, decryptString(""));
      Preconditions.requireNonNegative(right, decryptString(""));
      this.top = top;
      this.bottom = bottom;
      this.left = left;
      this.right = right;
   }

   public Margins(double uniform) {
      this(uniform, uniform, uniform, uniform);
   }

   public double getTop() {
      return this.top;
   }

   public double getBottom() {
      return this.bottom;
   }

   public double getLeft() {
      return this.left;
   }

   public double getRight() {
      return this.right;
   }

   public int getTopPixels() {
      return this.toPixels(this.getTop());
   }

   public int getBottomPixels() {
      return this.toPixels(this.getBottom());
   }

   public int getLeftPixels() {
      return this.toPixels(this.getLeft());
   }

   public int getRightPixels() {
      return this.toPixels(this.getRight());
   }

   /**
    * Returns a new instance in which top takes the old right, bottom the old left, left the old
    * top and right the old bottom. The argument order follows the constructor's (top, bottom,
    * left, right).
    */
   public Margins mirror() {
      return new Margins(this.getRight(), this.getLeft(), this.getTop(), this.getBottom());
   }

   /**
    * Narrows to float and rounds half up: 72.5 gives 73, and 0.4 gives 0.
    */
   private int toPixels(double value) {
      return Math.round((float)value);
   }

   /**
    * Keeps the paper size and places the imageable origin at (left, top). For example, 612 by 792
    * paper with 72 on every side gives a 468 by 648 area at (72, 72).
    */
   public void applyToPaper(Paper paper) {
      double width = paper.getWidth();
      double height = paper.getHeight();
      double imageableWidth = width - (this.getLeft() + this.getRight());
      double imageableHeight = height - (this.getTop() + this.getBottom());
      paper.setImageableArea(this.getLeft(), this.getTop(), imageableWidth, imageableHeight);
   }

   public static Margins fromPaper(Paper paper) {
      double width = paper.getWidth();
      double height = paper.getHeight();
      double imageableX = paper.getImageableX();
      double imageableY = paper.getImageableY();
      double imageableWidth = paper.getImageableWidth();
      double imageableHeight = paper.getImageableHeight();
      return create(width, height, imageableX, imageableY, imageableWidth, imageableHeight);
   }

   /**
    * PageFormat's getters account for its orientation, so a landscape format yields margins
    * measured on the rotated page, unlike fromPaper.
    */
   public static Margins fromPageFormat(PageFormat pageFormat) {
      double width = pageFormat.getWidth();
      double height = pageFormat.getHeight();
      double imageableX = pageFormat.getImageableX();
      double imageableY = pageFormat.getImageableY();
      double imageableWidth = pageFormat.getImageableWidth();
      double imageableHeight = pageFormat.getImageableHeight();
      return create(width, height, imageableX, imageableY, imageableWidth, imageableHeight);
   }

   /**
    * Right and bottom are what remains past the imageable rectangle. For example, height 792, y 36
    * and imageable height 720 give bottom 792 - 756 = 36; an area overrunning the paper would
    * produce a negative side here.
    */
   private static Margins create(double width, double height, double imageableX, double imageableY, double imageableWidth, double imageableHeight) {
      double top = imageableY;
      double bottom = height - (imageableHeight + imageableY);
      double left = imageableX;
      double right = width - (imageableWidth + imageableX);
      return new Margins(top, bottom, left, right);
   }

  private static String decryptString(String encryptedStr) {
        char[] charArray = encryptedStr.toCharArray();
        int length = charArray.length;
        for (int i = 0; i < length; i++) {
            int mod = i % 5;
            int keyCode;
            switch (mod) {
                case 0:
                    keyCode = 25;
                    break;
                case 1:
                    keyCode = 92;
                    break;
                case 2:
                    keyCode = 106;
                    break;
                case 3:
                    keyCode = 55;
                    break;
                default:
                    keyCode = 105;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ keyCode);
        }
        return new String(charArray);
    }
}
