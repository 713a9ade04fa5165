/*
 * Tests a string against two decoded literals: it must start with the first and also contain the
 * second, checked with Strings.contains.
 */
package com.melralix.server;

import com.melralix.server.util.Strings;

class PrefixMatcher {

  public static PrefixMatcher INSTANCE = new PrefixMatcher();

  public boolean matches(String s) {
    // The && skips containsPrefix when the start check fails; a null argument throws from
    // startsWith.
    return startsWithPrefix(s) && containsPrefix(s);
  }

  private boolean startsWithPrefix(String s) {
    return s.startsWith(decode(""));
  }

  private boolean containsPrefix(String s) {
    return Strings.contains(s, decode(""));
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    // XORs each char with a key chosen by index mod 5, so index 7 uses the case-2 key; applying it
    // twice restores the input.
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 53;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 30;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
