/*
 * Direction values for next-match searches; the private constructor means DEFAULT is the only
 * instance.
 */
package com.melralix.server.find;

import com.melralix.server.util.ToStringBuilder;

/**
 * Provides find next match direction.
 */
final class MatchDirection {

    /**
     * FindService.previousMatch passes DEFAULT, which MatchDirectionMapper maps to flag 1;
     * nextMatch passes null, which combineFlags turns into 0.
     */
    public static final MatchDirection DEFAULT = new MatchDirection(decodeString(""));

    private final String value;

    private MatchDirection(String direction) {
       value = direction;
    }

    /**
     * @see Object#toString()
     */
   public String toString() {
        // The text is built by ToStringBuilder from this object and its stored value.
        return new ToStringBuilder(this).append(value).build();
    }

    /**
     * XORs each char with one of five constants chosen by its index modulo 5; applying it again to
     * the result restores the input.
     */
    private static String decodeString(String s) {
       char[] charArray = s.toCharArray();
       for (int i = 0, charArrayLength = charArray.length; i < charArrayLength; i++) {
          switch(i % 5) {
             case 0: charArray[i] = (char) (charArray[i] ^ 0x62); break;
             case 1: charArray[i] = (char) (charArray[i] ^ 0x23); break;
             case 2: charArray[i] = (char) (charArray[i] ^ 0x2d); break;
             case 3: charArray[i] = (char) (charArray[i] ^ 0x6); break;
             default: charArray[i] = (char) (charArray[i] ^ 0x2c); break;
          }
       }
       return new String(charArray);
    }
}
