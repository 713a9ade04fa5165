/*
 * Scores one candidate type against one argument class when choosing among candidate signatures.
 * It returns a MatchScore of zero, one, an inheritance distance, boxing, widening or failure. The
 * checks run in a fixed order and the first that applies decides, so moving a rule changes which
 * score is returned. The inheritance distance comes from InheritanceDistance and is used only when
 * the parameter is assignable from the argument.
 */
package com.melralix.server.applet2.js.resolve;

import com.melralix.server.util.SetBuilder;

import java.util.Set;

class ConversionMatcher
{
  private final InheritanceDistance distance;
  static Class integerClass;
  static Class doubleClass;
  static Class booleanClass;
  static Class objectClass;
  static Class stringClass;
  static Class characterClass;
  static Class floatClass;
  static Class longClass;
  static Class shortClass;
  static Class byteClass;
  /**
   * Holds the eight primitive types plus the eight classes cached in byteClass through
   * characterClass. Two distinct members of this set score one against each other, even when one
   * is primitive and the other is not.
   */
  private static final Set boxedTypes = new SetBuilder().add(Byte.TYPE).add(Short.TYPE).add(Integer.TYPE).add(Long.TYPE).add(Float.TYPE).add(Double.TYPE).add(Boolean.TYPE).add(Character.TYPE).add(byteClass == null ? byteClass = loadClass(decode("")) : byteClass).add(shortClass == null ? shortClass = loadClass(decode("")) : shortClass).add(integerClass == null ? integerClass = loadClass(decode("")) : integerClass).add(longClass == null ? longClass = loadClass(decode("")) : longClass).add(floatClass == null ? floatClass = loadClass(decode("")) : floatClass).add(doubleClass == null ? doubleClass = loadClass(decode("")) : doubleClass).add(booleanClass == null ? booleanClass = loadClass(decode("")) : booleanClass).add(characterClass == null ? characterClass = loadClass(decode("")) : characterClass).build();

  public ConversionMatcher() {
    this.distance = new InheritanceDistance();
  }

  /**
   * The three leading checks give zero for the class cached in integerClass against int,
   * doubleClass against double, and booleanClass against boolean; each loads and caches its class
   * on the first call.
   */
  public MatchScore match(Class parameter, Class argument) {
    Class javaScriptNumberClass = integerClass == null ? (integerClass = loadClass(decode(""))) : integerClass;
    if ((argument == javaScriptNumberClass) && (parameter == Integer.TYPE))
    {
      return MatchScore.zero();
    }
    javaScriptNumberClass = doubleClass == null ? (doubleClass = loadClass(decode(""))) : doubleClass;
    if ((argument == javaScriptNumberClass) && (parameter == Double.TYPE))
    {
      return MatchScore.zero();
    }
    javaScriptNumberClass = booleanClass == null ? (booleanClass = loadClass(decode(""))) : booleanClass;
    if ((argument == javaScriptNumberClass) && (parameter == Boolean.TYPE))
    {
      return MatchScore.zero();
    }if (argument == null)
    {
      if (!parameter.isPrimitive())
      {
        return MatchScore.zero();
      }return MatchScore.ofFailure();
    }if (argument == parameter) {
      return MatchScore.zero();
    }
    // For example, the class in doubleClass against parameter int is not equal, but both are in
    // boxedTypes, so the score is one.
    if ((isBoxed(argument)) && (isBoxed(parameter))) {
      return MatchScore.one();
    }
    Class javaOrJsObject = objectClass == null ? (objectClass = loadClass(decode(""))) : objectClass;
    // An argument of the class in objectClass also scores one against any member of boxedTypes,
    // before assignability is tested.
    if ((argument == javaOrJsObject) && (isBoxed(parameter)))
    {
      return MatchScore.one();
    }
    // For a pair that reaches this check, for example argument ArrayList against parameter
    // AbstractList, the parameter is assignable and the score is ofDistance(1).
    if (parameter.isAssignableFrom(argument))
    {
      return MatchScore.ofDistance(this.distance.distance(argument, parameter));
    }javaOrJsObject = stringClass == null ? (stringClass = loadClass(decode(""))) : stringClass;
    // Reached only when assignability failed: any argument other than the class in stringClass
    // then scores boxing against the class in objectClass.
    if ((argument != javaOrJsObject) && (parameter == (objectClass == null ? (objectClass = loadClass(decode(""))) : objectClass)))
    {
      return MatchScore.ofBoxing();
    }
    javaOrJsObject = stringClass == null ? (stringClass = loadClass(decode(""))) : stringClass;
    // The class in stringClass scores widening against the class in objectClass, or against any
    // array parameter.
    if ((argument == javaOrJsObject) && ((parameter == (objectClass == null ? (objectClass = loadClass(decode(""))) : objectClass)) || (parameter.isArray())))
    {
      return MatchScore.ofWidening();
    }
    return MatchScore.ofFailure();
  }

  private boolean isBoxed(Class type) {
    return boxedTypes.contains(type);
  }

  /**
   * Same lazy class lookup and unchecked rethrow as in the other matcher classes.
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

      chars[i] = (char)(c ^ ((i % 5 == 0) ? '4' : (i % 5 == 1) ? ']' : (i % 5 == 2) ? 'v' : (i % 5 == 3) ? 'g' : '|'));
    }

    return new String(chars);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
