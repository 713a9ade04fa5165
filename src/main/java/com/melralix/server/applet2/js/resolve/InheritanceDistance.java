/*
 * Counts how many superclass steps separate a class from one of its supertypes, for use as a match
 * score. Interfaces always count as one step, and arrays are measured by their component types. A
 * pair that is not assignable is rejected with IllegalArgumentException.
 */
package com.melralix.server.applet2.js.resolve;

class InheritanceDistance
{
  public int distance(Class subtype, Class supertype)
  {
    if (!supertype.isAssignableFrom(subtype))
    {
      throw new IllegalArgumentException(decode("") + subtype + decode("") + supertype);
    }if (subtype == supertype)
    {
      return 0;
    }if (supertype.isInterface())
    {
      return 1;
    }if ((supertype.isArray()) && (subtype.isArray()))
    {
      return distance(subtype.getComponentType(), supertype.getComponentType());
    }int counter = 0;
    Class current = subtype;
    // For example, Integer against Object walks Integer, Number, Object and returns 2. An
    // interface subtype against Object reaches null, because an interface has no superclass, and
    // throws.
    while (current != supertype)
    {
      if (current == null)
      {
        String message = decode("") + subtype + decode("") + supertype;
        throw new IllegalArgumentException(message);
      }counter++;
      current = current.getSuperclass();
      if (FlowGuard.breakCode != 0)
      {
        break;
      }
    }

    return counter;
  }

  // XOR-decodes an obfuscated string literal with a five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    for (int j = chars.length; i < j; i++)
    {
      char c = chars[i];

      chars[i] = (char)(c ^ ((i % 5 == 0) ? 'M' : (i % 5 == 1) ? '8' : (i % 5 == 2) ? 'l' : (i % 5 == 3) ? 'z' : '2'));
    }

    return new String(chars);
  }
}
