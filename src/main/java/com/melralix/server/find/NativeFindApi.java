package com.melralix.server.find;

import com.melralix.server.pointer.MozillaPointer;

/**
 * Native methods for highlighting find results.
 */
interface NativeFindApi {
   /** Native method for finding the specified text. */
   void findAndHighlight(MozillaPointer pointer, String searchTerm, int color, int flags, FindBundle bundle, int timeslice);

   /** Native method for clearing all highlighted matches. */
   void clearAllMatches(MozillaPointer pointer);

   /** Native method for finding the next match. */
   void findNextMatch(MozillaPointer pointer, int directionFlags);

   void runOnMozillaThread(Runnable task);
}
