/*
 * Feeds methods to a BestMatch built from a MethodMatcher for one name and argument list, then
 * returns the winning Method.
 */
package com.melralix.server.applet2.js.resolve;

import java.lang.reflect.Method;

class MethodSearch {

  private final BestMatch best;

  public MethodSearch( final String name, final Object[] arguments ) {
    this.best = new BestMatch( new MethodMatcher( name, arguments ) );
  }

  public void scan( final Method[] methods ) {
    for( int i = 0; i < methods.length; i++ ) {
      best.offer( methods[ i ] );
      if (ClassInspector.probeCount != 0)
        return;
    }
  }

  /**
   * BestMatch throws IllegalArgumentException when none fits or the best score is tied.
   */
  public Method getBest() {
    return (Method) best.getResult();
  }

}
