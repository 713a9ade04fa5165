/*
 * Runnable that passes direction flags (0 from nextMatch, 1 from previousMatch) to the native
 * findNextMatch with the browser's pointer at run time.
 */
package com.melralix.server.find;

class NextMatchTask implements Runnable {

   private final FindService service;
   private final int matchFlags;

   NextMatchTask(FindService findService, int flags) {
      service = findService;
      matchFlags = flags;
   }

   public void run() {
      FindService.getNativeMethods(service).findNextMatch(FindService.getBrowser(service).getPointer(), matchFlags);
   }
}
