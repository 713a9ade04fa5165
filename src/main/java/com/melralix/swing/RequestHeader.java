/*
 * One name/value request header with a changed flag that MutableRequestHeaders reads to decide
 * what getChanged reports.
 */
package com.melralix.swing;

public class RequestHeader
{
  String name;
  String value;
  /**
   * Starts false; setValue and markChanged set it to true, and no method of this class resets it.
   */
  boolean changed = false;

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
    this.changed = true;
  }

  public String getName()
  {
    return this.name;
  }

  public RequestHeader(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String toString()
  {
    // Joins name and value with a decoded separator and ends with a decoded terminator, so several
    // headers can simply be concatenated.
    return this.name + decode("") + this.value + decode("");
  }

  public boolean hasChanged()
  {
    return this.changed;
  }

  /**
   * Package-private so MutableRequestHeaders can flag newly added headers without changing their
   * value.
   */
  void markChanged()
  {
    this.changed = true;
  }

  // XORs each character with a repeating five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
    {
      chars[i] = (char)(chars[i] ^ "G(\023\037;".charAt(i % 5));
    }
    return new String(chars);
  }
}
