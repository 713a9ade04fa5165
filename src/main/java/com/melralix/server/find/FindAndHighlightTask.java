/*
 * Runnable that carries one search request (term, color, flags, bundle) and, when run, hands it to
 * the native findAndHighlight.
 */
package com.melralix.server.find;

class FindAndHighlightTask implements Runnable {

   private final FindService service;
   private final String searchTerm;
   private final int flags;
   private final FindBundle bundle;
   private final int color;

   FindAndHighlightTask(FindService findService, String search, int findColor, int findFlags, FindBundle findBundle) {
      service = findService;
      searchTerm = search;
      color = findColor;
      flags = findFlags;
      bundle = findBundle;
   }

   /**
    * The browser pointer is read here at run time, not in the constructor, so it is the one
    * current on the Mozilla thread.
    */
   public void run() {
      // last argument is the time slice in milliseconds
      FindService.getNativeMethods(service).findAndHighlight(FindService.getBrowser(service).getPointer(), searchTerm, color, flags, bundle, 100);
   }
}
