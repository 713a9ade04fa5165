/*
 * Wraps a browser-side script object as a JSObject so Java code can read, write, remove and index
 * its members, call its methods and evaluate script against it. Each such operation passes the
 * held pointer, not the address, to the shared ForeignObjectAccessor, which converts values and
 * dispatches the work through the script bridge. The address is used only for identity. equals,
 * hashCode and toString look at it alone, so two wrappers holding different pointers but the same
 * address compare equal.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.applet2.js.Variant;
import com.melralix.server.applet2.js.convert.VariantSource;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.Preconditions;

import netscape.javascript.JSObject;

public class ForeignObject extends JSObject
  implements VariantSource
{
  private final ManagedSupportsPointer pointer;
  /**
   * Numeric identity of the wrapped object. Any long, including zero, is accepted, and only
   * equals, hashCode and toString read it.
   */
  private final long address;
  private final ForeignObjectAccessor accessor;
  public static boolean toggleFlag;

  public ForeignObject(ManagedSupportsPointer pointer, long address, ForeignObjectAccessor accessor)
  {
    // Pointer and accessor must be non-null because every member operation dereferences them; the
    // address is not checked.
    Preconditions.requireNonNull(pointer, decode(""));
    Preconditions.requireNonNull(accessor, decode(""));

    this.pointer = pointer;
    this.address = address;
    this.accessor = accessor;
  }

  public Variant toVariant()
  {
    return Variant.pointerValue(this.pointer);
  }

  public Object getMember(String name)
  {
    return this.accessor.getProperty(this.pointer, name);
  }

  public Object getSlot(int index)
  {
    return this.accessor.getSlot(this.pointer, index);
  }

  public void setMember(String name, Object value)
  {
    this.accessor.setProperty(this.pointer, name, value);
  }

  public void setSlot(int index, Object value)
  {
    this.accessor.setSlot(this.pointer, index, value);
  }

  public void removeMember(String name)
  {
    this.accessor.removeProperty(this.pointer, name);
  }

  public Object call(String name, Object[] arguments)
  {
    return this.accessor.invoke(this.pointer, name, arguments);
  }

  public Object eval(String script)
  {
    return this.accessor.evaluate(this.pointer, script);
  }

  /**
   * Reads the member named by the decoded string and unboxes it as an Integer, so a null result
   * throws NullPointerException and a non-Integer result throws ClassCastException.
   */
  public int getLength()
  {
    return ((Integer)getMember(decode(""))).intValue();
  }

  public boolean equals(Object object)
  {
    // Requires exactly the same runtime class, so a subclass instance never equals a plain
    // ForeignObject, even with the same address.
    if (object != null && getClass() == object.getClass())
    {
      return isSameAddress((ForeignObject)object);
    }return false;
  }

  private boolean isSameAddress(ForeignObject other)
  {
    return new EqualsBuilder().append(this.address, other.address).isEqual();
  }

  public int hashCode()
  {
    return new HashCodeBuilder().append(this.address).toHashCode();
  }

  public String toString()
  {
    // The address is printed in lowercase hex without padding between two fixed pieces of text;
    // for example, 255 becomes ff.
    return decode("") + Long.toHexString(this.address) + "";
  }

  // XOR-decodes an obfuscated string literal with a five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    for (int j = chars.length; i < j; i++)
    {
      char c = chars[i];

      chars[i] = (char)(c ^ ((i % 5 == 0) ? '>' : (i % 5 == 1) ? 'h' : (i % 5 == 2) ? ';' : (i % 5 == 3) ? 's' : '\001'));
    }

    return new String(chars);
  }
}
