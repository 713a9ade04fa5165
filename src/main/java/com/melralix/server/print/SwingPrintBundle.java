/*
 * Groups a PrintDrawTarget, the PageFormat it is printed with, and a PageRenderer. startPage and
 * endPage bracket page drawing on the target. print passes the pages collected at that moment to
 * the renderer with the stored format. getMargins derives its values from the format.
 */
package com.melralix.server.print;

import com.melralix.server.draw.DrawTarget;
import com.melralix.server.util.Preconditions;

import java.awt.print.PageFormat;

public class SwingPrintBundle {
   private final PrintDrawTarget drawTarget;
   private final PageFormat pageFormat;
   private final PageRenderer painter;

   SwingPrintBundle(PrintDrawTarget drawTarget, PageFormat pageFormat, PageRenderer painter) {
      Preconditions.requireNonNull(drawTarget, decryptString(""));
      Preconditions.requireNonNull(pageFormat, decryptString(""));
      Preconditions.requireNonNull(painter, decryptString(""));
      this.drawTarget = drawTarget;
      this.pageFormat = pageFormat;
      this.painter = painter;
   }

   /**
    * Exposed only as the DrawTarget interface, so callers can draw into it but not reach getPages.
    */
   public DrawTarget getDrawTarget() {
      return this.drawTarget;
   }

   /**
    * Ignores all three arguments, so the name and page numbers have no effect on what print does.
    */
   public void configure(String printName, int page, int pageCount) {
   }

   public void print() {
      PrintDocument document = this.drawTarget.getPages();
      this.painter.renderPage(this.pageFormat, document);
   }

   public void startPage() {
      this.drawTarget.beginPage();
   }

   public void endPage() {
      this.drawTarget.endPage();
   }

   public double[] getMargins() {
      return PageMetrics.of(this.pageFormat).toArray();
   }

   private static String decryptString(String encodedString) {
		char[] charArray = encodedString.toCharArray();
		int length = charArray.length;
		for (int i = 0; i < length; i++) {
			int mod = (i % 5);
			int keyCode;
			switch ((char) mod) {
				case 0:
					keyCode = 38;
					break;
				case 1:
					keyCode = 58;
					break;
				case 2:
					keyCode = 57;
					break;
				case 3:
					keyCode = 82;
					break;
				default:
					keyCode = 55;
			}
			charArray[i] = (char) (charArray[i] ^ keyCode);
		}
		return new String(charArray);
	}
}
