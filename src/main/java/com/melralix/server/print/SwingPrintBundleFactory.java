/*
 * Makes SwingPrintBundles that share one draw target and one renderer, each with its own
 * PageFormat, so drawing through any of them lands in the same target.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;

class SwingPrintBundleFactory {
   private final PrintDrawTarget source;
   private final PageRenderer painter;

   public SwingPrintBundleFactory(PrintDrawTarget source, PageRenderer painter) {
      this.source = source;
      this.painter = painter;
   }

   public SwingPrintBundle create(PageFormat format) {
      return new SwingPrintBundle(this.source, format, this.painter);
   }
}
