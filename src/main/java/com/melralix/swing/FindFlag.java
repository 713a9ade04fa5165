/*
 * Closed set of search options for IFindService.findAndHighlight: the constructor is private, so
 * IGNORE_CASE is the only instance and, with equals not overridden, flags compare by identity.
 */
package com.melralix.swing;

import com.melralix.server.util.ToStringBuilder;

public final class FindFlag
{
  public static final FindFlag IGNORE_CASE = new FindFlag(decode(""));
  private final String name;

  private FindFlag(String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return new ToStringBuilder(this).append(this.name).build();
  }

  // XORs each character with a repeating five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
    {
      chars[i] = (char)(chars[i] ^ "<\023x'l".charAt(i % 5));
    }
    return new String(chars);
  }
}
