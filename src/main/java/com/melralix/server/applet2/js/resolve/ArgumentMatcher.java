/*
 * Scores how well a candidate list of Java types fits a fixed set of script call arguments. The
 * constructor records one class per argument. matchArguments then compares the candidate types
 * with those classes position by position through ConversionMatcher and sums the scores into one
 * MatchScore. A length mismatch fails at once, without scoring any position.
 */
package com.melralix.server.applet2.js.resolve;

import com.melralix.server.applet2.js.ScriptableObject;
import com.melralix.server.applet2.js.foreign.ForeignObject;
import com.melralix.server.util.SetBuilder;

import java.util.Set;

class ArgumentMatcher
{
  /**
   * Holds the classes of the actual arguments given to the constructor, with null for a null
   * argument; these go to ConversionMatcher.match as its second operand.
   */
  private final Class[] parameterTypes;
  private final ConversionMatcher matcher;
  static Class doubleClass;
  static Class booleanClass;
  static Class stringClass;
  static Class integerClass;
  /**
   * Built once at class load from the classes cached in integerClass, stringClass, booleanClass
   * and doubleClass. An argument whose exact runtime class is in this set is accepted as its own
   * type; a subclass of one of them is not.
   */
  private static Set supportedTypes = new SetBuilder().add(integerClass == null ? integerClass = loadClass(decode("")) : integerClass).add(stringClass == null ? stringClass = loadClass(decode("")) : stringClass).add(booleanClass == null ? booleanClass = loadClass(decode("")) : booleanClass).add(doubleClass == null ? doubleClass = loadClass(decode("")) : doubleClass).build();
  static Class foreignObjectClass;

  public ArgumentMatcher(Object[] args)
  {
    this.parameterTypes = classesOf(args);
    this.matcher = new ConversionMatcher();
  }

  public MatchScore matchArguments(Class[] argumentTypes) {
    if (argumentTypes.length != this.parameterTypes.length)
    {
      return MatchScore.ofFailure();
    }MatchScore[] scores = new MatchScore[this.parameterTypes.length];
    for (int i = 0; i < scores.length; i++)
    {
      // The candidate type goes in as the first operand and the recorded argument class as the
      // second, matching the order of ConversionMatcher.match(parameter, argument).
      scores[i] = this.matcher.match(argumentTypes[i], this.parameterTypes[i]);
      if (FlowGuard.breakCode != 0)
      {
        break;
      }
    }

    return MatchScore.sum(scores);
  }

  private static Class[] classesOf(Object[] arguments) {
    Class[] classes = new Class[arguments.length];
    for (int i = 0; i < arguments.length; i++)
    {
      classes[i] = classOf(arguments[i]);
      if (FlowGuard.breakCode != 0)
      {
        break;
      }
    }
    return classes;
  }

  /**
   * Order matters: ForeignObject is tested before ScriptableObject, so a value that is both maps
   * to the class cached in foreignObjectClass rather than to its getType(). A null argument maps
   * to null, which ConversionMatcher accepts for any non-primitive type and fails for a primitive
   * one.
   */
  private static Class classOf(Object object) {
    if (object == null)
    {
      return null;
    }if ((object instanceof ForeignObject))
    {
      return foreignObjectClass == null ? (foreignObjectClass = loadClass(decode(""))) : foreignObjectClass;
    }if ((object instanceof ScriptableObject))
    {
      return ((ScriptableObject)object).getType();
    }if (supportedTypes.contains(object.getClass()))
    {
      return object.getClass();
    }throw new IllegalArgumentException(decode("") + object.getClass());
  }

  /**
   * Lazy class lookup: a missing class surfaces as NoClassDefFoundError, rethrown without a
   * checked declaration.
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

      chars[i] = (char)(c ^ ((i % 5 == 0) ? '>' : (i % 5 == 1) ? '=' : (i % 5 == 2) ? '|' : (i % 5 == 3) ? '=' : 'P'));
    }

    return new String(chars);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
