/*
 * Wraps the SearchToken that is passed to the native find; isComplete reports whether that token
 * is still current.
 */
package com.melralix.server.find;

import com.melralix.server.util.Preconditions;

public class FindBundle {
   private final SearchToken source;

   public FindBundle(SearchToken source) {
      // A null token is rejected here, so isComplete never needs a null check; the message text
      // comes from decodeString.
      Preconditions.requireNonNull(source, decodeString(""));
      this.source = source;
   }

   /**
    * Checks if no search cancellation has happened since this bundle was created.
    * @return true if still current, false otherwise.
    */
   public boolean isComplete() {
      // Delegates to the token, which compares the count it recorded with the heartbeat counter's
      // current count.
      return source.isCurrent();
   }

   /**
    * XORs each char with one of five constants chosen by its index modulo 5; applying it again to
    * the result restores the input.
    */
   private static String decodeString(String s) {
      char[] charArray = s.toCharArray();
      for (int i = 0, charArrayLength = charArray.length; i < charArrayLength; i++) {
         switch(i % 5) {
            case 0: charArray[i] = (char) (charArray[i] ^ 0x4c); break;
            case 1: charArray[i] = (char) (charArray[i] ^ 0x70); break;
            case 2: charArray[i] = (char) (charArray[i] ^ 0x2c); break;
            case 3: charArray[i] = (char) (charArray[i] ^ 0x53); break;
            default: charArray[i] = (char) (charArray[i] ^ 0x33); break;
         }
      }
      return new String(charArray);
   }
}
