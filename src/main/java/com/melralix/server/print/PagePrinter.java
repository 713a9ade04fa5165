/*
 * Printable that replays a PrintDocument's pages onto the Graphics supplied by the Java print
 * system. Each print call looks up the page by index and draws it with a freshly built painter.
 * That painter combines a new GraphicsStack, an unset BooleanFlag and the shared
 * ReflectivePaintFactory. An index past the last page ends the job.
 */
package com.melralix.server.print;

import com.melralix.server.draw.BooleanFlag;
import com.melralix.server.draw.GraphicsPainter;
import com.melralix.server.draw.Painter;
import com.melralix.server.draw.paint.PaintSource;
import com.melralix.server.draw.paint.ReflectivePaintFactory;
import com.melralix.server.draw.state.GraphicsStack;
import com.melralix.server.util.GraphicsUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class PagePrinter implements Printable {
   private final PrintDocument document;

   public PagePrinter(PrintDocument document) {
      // A null document is refused here, so print never needs to check it.
      if (document == null) {
         throw new NullPointerException(decryptString(""));
      } else {
         this.document = document;
      }
   }

   public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
      Graphics2D graphics2D = GraphicsUtil.toGraphics2D(graphics);
      Page page = this.document.getPage(pageIndex);
      if (page != null) {
         Painter context = this.createRenderContext(graphics2D);
         page.draw(context);
         // 0 is Printable.PAGE_EXISTS and the 1 below is NO_SUCH_PAGE. getPage returns null for
         // any out-of-range index, negative or too large.
         return 0;
      } else {
         return 1;
      }
   }

   /**
    * Built anew on every call, so painter state from an earlier call, such as a repeated render of
    * the same index, does not carry over.
    */
   private Painter createRenderContext(Graphics2D graphics) {
      GraphicsStack stack = new GraphicsStack(graphics);
      BooleanFlag flag = new BooleanFlag(false);
      PaintSource paintFactory = ReflectivePaintFactory.instance();
      return new GraphicsPainter(stack, flag, paintFactory);
   }

   private static String decryptString(String str) {
        char[] encryptedArr = str.toCharArray();
        int length = encryptedArr.length;
        for (int i = 0; i < length; i++) {
            char remainder = (char) (i % 5);
            char placeholder;
            switch (remainder) {
                case 0:
                    placeholder = 'G';
                    break;
                case 1:
                    placeholder = 'q';
                    break;
                case 2:
                    placeholder = 6;
                    break;
                case 3:
                    placeholder = 21;
                    break;
                default:
                    placeholder = 23;
                    break;
            }
            encryptedArr[i] = (char) (encryptedArr[i] ^ placeholder);
        }
        return new String(encryptedArr);
    }
}
