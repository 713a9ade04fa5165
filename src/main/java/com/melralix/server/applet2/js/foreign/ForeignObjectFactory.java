/*
 * Builds ForeignObject wrappers that all share one ForeignObjectAccessor, which the constructor
 * creates from the given bridge and marshaller. Pointer management is passed unchanged to another
 * SupportsPointerManager.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.applet2.js.bridge.ScriptBridge;
import com.melralix.server.applet2.js.convert.VariantConverter;
import com.melralix.server.pointer.SupportsPointer;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.pointer.managed.SupportsPointerManager;
import com.melralix.server.util.Preconditions;

public class ForeignObjectFactory
  implements SupportsPointerManager
{
  private final ForeignObjectAccessor accessor;
  private final SupportsPointerManager pointerManager;

  public ForeignObjectFactory(ScriptBridge bridge, SupportsPointerManager pointerManager, VariantConverter marshaller)
  {
    // Only the manager is checked here; a null bridge or marshaller is rejected by the
    // ForeignObjectAccessor constructor on the next line.
    Preconditions.requireNonNull(pointerManager, decode(""));

    this.accessor = new ForeignObjectAccessor(bridge, marshaller);
    this.pointerManager = pointerManager;
  }

  /**
   * No checks are made here: a null pointer is rejected by the ForeignObject constructor, and any
   * address is accepted.
   */
  public ForeignObject create(ManagedSupportsPointer pointer, long address)
  {
    return new ForeignObject(pointer, address, this.accessor);
  }

  public ManagedSupportsPointer manage(SupportsPointer pointer)
  {
    // Pure delegation, so this factory can stand wherever a SupportsPointerManager is needed.
    return this.pointerManager.manage(pointer);
  }

  // XOR-decodes an obfuscated string literal with a five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    for (int j = chars.length; i < j; i++)
    {
      char c = chars[i];

      chars[i] = (char)(c ^ ((i % 5 == 0) ? 'n' : (i % 5 == 1) ? 'l' : (i % 5 == 2) ? '\005' : (i % 5 == 3) ? 'R' : '\004'));
    }

    return new String(chars);
  }
}
