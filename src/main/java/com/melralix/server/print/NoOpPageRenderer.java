/*
 * PageRenderer that discards every document handed to it, so nothing prints.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;

class NoOpPageRenderer implements PageRenderer {
   public void renderPage(PageFormat format, PrintDocument document) {
   }
}
