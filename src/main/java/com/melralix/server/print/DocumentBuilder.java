/*
 * Collects pages in order; build hands them to PrintDocument, which copies them, so later
 * additions leave earlier documents unchanged.
 */
package com.melralix.server.print;

import java.util.LinkedList;
import java.util.List;

class DocumentBuilder {
   private final List pages = new LinkedList();

   public void addPage(Page page) {
      this.pages.add(page);
   }

   public PrintDocument build() {
      return new PrintDocument(this.pages);
   }
}
