/*
 * Ordered, unmodifiable copy of a document's pages.
 */
package com.melralix.server.print;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PrintDocument {
   private final List pages;

   public PrintDocument(List pages) {
      this.pages = Collections.unmodifiableList(new ArrayList(pages));
   }

   /**
    * Out-of-range indexes, negative ones included, return null instead of throwing, which
    * PagePrinter reads as no such page.
    */
   public Page getPage(int pageIndex) {
      try {
         return (Page)this.pages.get(pageIndex);
      } catch (IndexOutOfBoundsException e) {
         return null;
      }
   }

   int getPageCount() {
      return this.pages.size();
   }
}
