/*
 * Runnable that calls the service's native clearAllMatches with the pointer its browser returns
 * when the task runs.
 */
package com.melralix.server.find;

class ClearMatchesTask implements Runnable {

   private final FindService service;

    ClearMatchesTask(FindService findService) {
       service = findService;
   }

   public void run() {
      FindService.getNativeMethods(service).clearAllMatches(FindService.getBrowser(service).getPointer());

   }
}
