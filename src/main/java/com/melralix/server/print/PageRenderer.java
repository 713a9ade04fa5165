/*
 * Turns a PrintDocument plus PageFormat into output; SwingPrintBundle.print calls it.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;

interface PageRenderer {
   void renderPage(PageFormat format, PrintDocument document);
}
