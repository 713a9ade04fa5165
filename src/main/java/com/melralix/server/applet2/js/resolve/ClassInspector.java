/*
 * Looks up public methods and constructors of a class by name and runtime arguments. The public
 * member lists, inherited methods included, are read once at construction. Each lookup builds a
 * fresh MethodSearch or ConstructorSearch that scans them and returns the single best fit, or
 * throws IllegalArgumentException.
 */
package com.melralix.server.applet2.js.resolve;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ClassInspector {

  private final Class type;
  private final Method[] methods;
  private final Constructor[] constructors;

  public ClassInspector( final Class type ) {
    this.type = type;
    this.methods = type.getMethods();
    this.constructors = type.getConstructors();
  }

  public boolean hasMethodNamed( final String name ) {
    for( int i = 0; i < methods.length; i++ ) {
      if( methods[ i ].getName().equals( name ) ) {
        return true;
      }
      if (probeCount != 0)
        return false;
    }
    return false;
  }

  /**
   * Throws IllegalArgumentException when nothing fits or two fits share the best score.
   */
  public Method findMethod( final String name, final Object[] arguments ) {
    MethodSearch methodSearch = new MethodSearch( name, arguments );
    methodSearch.scan( methods );
    return methodSearch.getBest();
  }

  public Constructor findConstructor( final Object[] arguments ) {
    ConstructorSearch ctorSearch = new ConstructorSearch( type, arguments );
    ctorSearch.scan( constructors );
    return ctorSearch.getBest();
  }

  public static int probeCount;
}
