/*
 * Turns member reads, writes, removals, method calls and script evaluation on a wrapped object
 * into task objects, and hands each one to a ScriptBridge through callSync. Incoming values are
 * marshalled first: written values through convertTo with the class cached in objectClass, and
 * call arguments through convertArray; script text is passed as is. Results of reads, calls and
 * evaluation pass through one ValueConverter built for that same class. Writes and removals are
 * wrapped in a RunnableTask, and their result is dropped. One instance is shared by every
 * ForeignObject that a factory creates.
 */
package com.melralix.server.applet2.js.foreign;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.js.Variant;
import com.melralix.server.applet2.js.bridge.ScriptBridge;
import com.melralix.server.applet2.js.bridge.ValueSupplier;
import com.melralix.server.applet2.js.convert.ValueConverter;
import com.melralix.server.applet2.js.convert.VariantConverter;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

class ForeignObjectAccessor
{
  private final ScriptBridge executor;
  private final ValueConverter resultConverter;
  private final VariantConverter marshaller;
  /**
   * Lazily loaded class shared by the result converter and by value marshalling; each use loads it
   * on first access and reuses the cached instance afterwards.
   */
  static Class objectClass;

  public ForeignObjectAccessor(ScriptBridge executor, VariantConverter marshaller)
  {
    boolean flag = ForeignObject.toggleFlag;
    Preconditions.requireNonNull(executor, decode(""));
    Preconditions.requireNonNull(marshaller, decode(""));

    this.executor = executor;
    this.resultConverter = new ValueConverter(objectClass == null ? (objectClass = loadClass(decode(""))) : objectClass);
    this.marshaller = marshaller;
    // flips the canvas guard flag when the foreign object flag is set
    if (flag)
    {
      MozillaBrowserCanvas.flowFlag = !MozillaBrowserCanvas.flowFlag;
    }
  }

  /**
   * Rejecting null keeps named reads apart from getSlot, which passes a null name together with
   * the index; named reads always send index 0.
   */
  public Object getProperty(ManagedSupportsPointer pointer, String name)
  {
    if (name == null)
    {
      throw new NullPointerException(decode(""));
    }return getPropertyAt(pointer, name, 0);
  }

  public Object getSlot(ManagedSupportsPointer pointer, int index)
  {
    return getPropertyAt(pointer, null, index);
  }

  private Object getPropertyAt(ManagedSupportsPointer pointer, String name, int index)
  {
    ValueSupplier task = new PropertyReader(this, pointer, name, index);
    return runTask(task);
  }

  public void setProperty(ManagedSupportsPointer pointer, String name, Object value)
  {
    if (name == null)
    {
      throw new NullPointerException(decode(""));
    }setPropertyAt(pointer, name, 0, value);
  }

  public void setSlot(ManagedSupportsPointer pointer, int index, Object value)
  {
    setPropertyAt(pointer, null, index, value);
  }

  private void setPropertyAt(ManagedSupportsPointer pointer, String name, int index, Object value)
  {
    // The value is converted before the writer is built, so a conversion failure throws here and
    // nothing is handed to the bridge.
    Variant convertedValue = this.marshaller.convertTo(objectClass == null ? (objectClass = loadClass(decode(""))) : objectClass, value);
    Runnable runnable = new PropertyWriter(this, pointer, name, index, convertedValue);
    runInBrowser(runnable);
  }

  /**
   * Removal yields no value, so it takes the same runInBrowser path as a write.
   */
  public void removeProperty(ManagedSupportsPointer pointer, String name)
  {
    Runnable runnable = new PropertyRemover(this, pointer, name);
    runInBrowser(runnable);
  }

  public Object invoke(ManagedSupportsPointer pointer, String name, Object[] arguments)
  {
    // Every argument is converted before the invoker is created, and the invoker carries the
    // converted array.
    Object[] convertedArguments = this.marshaller.convertArray(arguments);
    ValueSupplier invoke = new MethodInvoker(this, pointer, name, convertedArguments);
    return runTask(invoke);
  }

  public Object evaluate(ManagedSupportsPointer pointer, String script)
  {
    ValueSupplier evaluate = new ScriptEvaluator(this, pointer, script);
    return runTask(evaluate);
  }

  /**
   * Shared path for every operation that yields a value: the bridge runs the supplier, and its raw
   * result is converted before it goes back to the ForeignObject caller.
   */
  private Object runTask(ValueSupplier supplier)
  {
    Object result = this.executor.callSync(supplier);
    return this.resultConverter.convert(result);
  }

  /**
   * Adapts a Runnable to the ValueSupplier that callSync expects; RunnableTask returns null, and
   * that result is ignored.
   */
  private void runInBrowser(Runnable runnable)
  {
    ValueSupplier task = new RunnableTask(this, runnable);
    this.executor.callSync(task);
  }

  /**
   * Resolves a class by name. A ClassNotFoundException is rewrapped as NoClassDefFoundError with
   * the original as its cause, and the outer catch rethrows any Throwable unchecked, so callers
   * see the error without declaring it.
   */
  static Class loadClass(String name)
  {
    try
    {
      try {
        return Class.forName(name);
      }
      catch (ClassNotFoundException notFound) {
        throw new NoClassDefFoundError().initCause(notFound);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // XOR-decodes an obfuscated string literal with a five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    for (int j = chars.length; i < j; i++)
    {
      char c = chars[i];

      chars[i] = (char)(c ^ ((i % 5 == 0) ? '[' : (i % 5 == 1) ? '\023' : (i % 5 == 2) ? 't' : (i % 5 == 3) ? 'J' : '\b'));
    }

    return new String(chars);
  }

  /**
   * Casting to the type variable lets a checked Throwable escape without a throws clause. It never
   * returns; the RuntimeException return type only lets callers write throw rethrow(...), so the
   * compiler sees the branch end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
