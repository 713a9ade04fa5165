/*
 * NativeFindApi that forwards each call, arguments unchanged, to the matching static method of
 * NativeMozillaLibrary. FindService's public constructor creates one, and another implementation
 * can be given through its package constructor.
 */
package com.melralix.server.find;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.pointer.MozillaPointer;

public class NativeFindApiImpl implements NativeFindApi {

   public void findAndHighlight(MozillaPointer pointer, String searchTerm, int color, int flags, FindBundle bundle, int timeslice) {
      NativeMozillaLibrary.findAndHighlight(pointer, searchTerm, color, flags, bundle, timeslice);
   }

   public void clearAllMatches(MozillaPointer pointer) {
      NativeMozillaLibrary.findServiceClearAllMatches(pointer);
   }

   public void findNextMatch(MozillaPointer pointer, int directionFlags) {
      NativeMozillaLibrary.findServiceNextMatch(pointer, directionFlags);
   }

   /**
    * FindService sends each find, clear and next-match task through here to run on the Mozilla
    * thread.
    */
   public void runOnMozillaThread(Runnable task) {
      NativeMozillaLibrary.runOnMozillaThread(task);
   }

}
