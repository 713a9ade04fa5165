/*
 * Ordered, name-indexed set of request headers that tracks which entries a caller has added or
 * changed. Each header is held twice: in a Vector that keeps insertion order for toString,
 * getAllHeaders and getChanged, and in a HashMap from name to the same RequestHeader object for
 * lookup and replacement. Headers parsed by the String constructor start unchanged, so getChanged
 * returns only what was added or edited afterwards. Every loop also stops early when the shared
 * static flag ProxySetting.loopGuard is set.
 */
package com.melralix.swing;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class MutableRequestHeaders
{
  /**
   * Vector and map share the same RequestHeader objects, so setValue through either one is seen by
   * both.
   */
  Vector headers;
  HashMap headersByName = new HashMap();

  public MutableRequestHeaders()
  {
    this.headers = new Vector();
  }

  public MutableRequestHeaders(String rawHeaders)
  {
    this();
    StringTokenizer tokenizer = new StringTokenizer(rawHeaders, decode(""));
    while (tokenizer.hasMoreTokens())
    {
      String line = tokenizer.nextToken();
      // Only a colon after the first character counts: "Accept: text/html" gives name "Accept" and
      // value "text/html", while ":x" or a line with no colon is skipped.
      int colonIndex = line.indexOf(':');
      if (colonIndex > 0)
      {
        String name = line.substring(0, colonIndex);
        String value = "";
        if (line.length() > colonIndex + 1)
          value = line.substring(colonIndex + 1);
        // Exactly one leading space is removed, so "A:  b" keeps the value " b".
        if (value.startsWith(" "))
          value = value.substring(1);
        RequestHeader header = new RequestHeader(name, value);
        // A duplicate name replaces the map entry but the Vector keeps both objects, so both still
        // print in toString.
        this.headersByName.put(name, header);
        this.headers.add(header);
      }
      if (ProxySetting.loopGuard)
        break;
    }
  }

  public String toString()
  {
    String result = "";
    int i = 0;
    while (i < this.headers.size())
    {
      result = result + this.headers.elementAt(i);
      i++;
      if (ProxySetting.loopGuard)
        break;
    }
    return result;
  }

  public RequestHeader[] getAllHeaders()
  {
    RequestHeader[] allHeaders = new RequestHeader[this.headers.size()];
    int i = 0;
    while (i < this.headers.size())
    {
      allHeaders[i] = ((RequestHeader)this.headers.elementAt(i));
      i++;
      if (ProxySetting.loopGuard)
        break;
    }
    return allHeaders;
  }

  /**
   * A null or empty name is refused and returns false without touching the collections.
   */
  public boolean addHeader(String name, String value, boolean replace)
  {
    boolean added = false;
    if ((name != null) && (name.length() > 0))
      added = addHeader(new RequestHeader(name, value), replace);
    return added;
  }

  public boolean addHeader(RequestHeader header, boolean replace)
  {
    boolean added = false;
    // Lookup is by exact, case-sensitive name, because the keys are plain Strings.
    RequestHeader existing = (RequestHeader)this.headersByName.get(header.getName());
    if (existing == null)
    {
      this.headersByName.put(header.getName(), header);
      this.headers.add(header);
      // A new header is marked changed so getChanged includes it.
      header.markChanged();
      added = true;
      if (!ProxySetting.loopGuard)
        return added;
    }
    if (replace)
    {
      // Replacement updates the existing object in place, keeping its position; the passed header
      // object itself is not stored, and setValue marks it changed.
      existing.setValue(header.getValue());
      added = true;
    }
    return added;
  }

  public RequestHeader getHeader(String name)
  {
    return (RequestHeader)this.headersByName.get(name);
  }

  public String getChanged()
  {
    String result = "";
    int i = 0;
    while (i < this.headers.size())
    {
      RequestHeader header = (RequestHeader)this.headers.elementAt(i);
      // Lists only changed headers, in insertion order.
      if (header.hasChanged())
        result = result + header.toString();
      i++;
      if (ProxySetting.loopGuard)
        break;
    }
    return result;
  }

  // XORs each character with a repeating five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
    {
      chars[i] = (char)(chars[i] ^ "B_f'7".charAt(i % 5));
    }
    return new String(chars);
  }
}
