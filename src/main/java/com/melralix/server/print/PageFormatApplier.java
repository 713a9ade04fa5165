/*
 * Copies a print request's media size, printable area and orientation onto an AWT PageFormat,
 * skipping any attribute the set lacks. Lengths are read in inches and scaled by 72 into the
 * points that Paper uses. The Paper is edited as a copy and written back before orientation is
 * set.
 */
package com.melralix.server.print;

import com.melralix.server.util.Preconditions;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

class PageFormatApplier {
   private final AttributeReader attributeReader;

   public PageFormatApplier(AttributeReader attributeReader) {
      this.attributeReader = attributeReader;
   }

   public void applyAttributes(PageFormat pageFormat, PrintRequestAttributeSet attributeSet) {
      // getPaper returns a copy, so the edits below take effect only through the setPaper call
      // further down.
      Paper paper = pageFormat.getPaper();
      MediaSizeName mediaSizeName = this.attributeReader.getMediaSizeName(attributeSet);
      if (mediaSizeName != null) {
         this.applyMediaSize(paper, mediaSizeName);
      }

      // Applied after the media size, so a printable area in the set replaces the paper's
      // imageable area. With only a size present, setSize leaves the old imageable area in place.
      MediaPrintableArea area = this.attributeReader.getMediaPrintableArea(attributeSet);
      if (area != null) {
         this.applyPrintableArea(paper, area);
      }

      pageFormat.setPaper(paper);
      OrientationRequested orientation = this.attributeReader.getOrientationRequested(attributeSet);
      if (orientation != null) {
         pageFormat.setOrientation(this.toOrientation(orientation));
      }

   }

   private void applyMediaSize(Paper paper, MediaSizeName mediaSizeName) {
      MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
      // 25400 is MediaSize.INCH, so the values come back in inches: 8.5 by 11 inches becomes 612
      // by 792 points.
      double width = this.toPoints(mediaSize.getX(25400));
      double height = this.toPoints(mediaSize.getY(25400));
      paper.setSize(width, height);
   }

   private void applyPrintableArea(Paper paper, MediaPrintableArea printableArea) {
      double x = this.toPoints(printableArea.getX(25400));
      double y = this.toPoints(printableArea.getY(25400));
      double width = this.toPoints(printableArea.getWidth(25400));
      double height = this.toPoints(printableArea.getHeight(25400));
      paper.setImageableArea(x, y, width, height);
   }

   /**
    * Maps to PageFormat's constants: LANDSCAPE 0, PORTRAIT 1, REVERSE_LANDSCAPE 2.
    * REVERSE_PORTRAIT, or any other value, raises IllegalArgumentException with the value in its
    * message.
    */
   int toOrientation(OrientationRequested orientation) {
      Preconditions.requireNonNull(orientation, decryptString(""));
      if (OrientationRequested.PORTRAIT.equals(orientation)) {
         return 1;
      } else if (OrientationRequested.LANDSCAPE.equals(orientation)) {
         return 0;
      } else if (OrientationRequested.REVERSE_LANDSCAPE.equals(orientation)) {
         return 2;
      } else {
         String error = new StringBuffer().append(decryptString("")).append(orientation).append(decryptString("")).toString();
         throw new IllegalArgumentException(error);
      }
   }

   private double toPoints(double inches) {
      return inches * 72.0D;
   }

   private static String decryptString(String encodedString) {
		char[] charArray = encodedString.toCharArray();
		int length = charArray.length;
		for (int i = 0; i < length; i++) {
			int mod = (i % 5);
			int keyCode;
			switch ((char) mod) {
				case 0:
					keyCode = 14;
					break;
				case 1:
					keyCode = 125;
					break;
				case 2:
					keyCode = 91;
					break;
				case 3:
					keyCode = 5;
					break;
				default:
					keyCode = 56;
			}
			charArray[i] = (char) (charArray[i] ^ keyCode);
		}
		return new String(charArray);
	}
}
