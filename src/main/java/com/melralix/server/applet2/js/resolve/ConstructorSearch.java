/*
 * Offers constructors to a BestMatch built with a ConstructorMatcher and hands back the winner
 * cast to Constructor.
 */
package com.melralix.server.applet2.js.resolve;

import java.lang.reflect.Constructor;

class ConstructorSearch {

  private final BestMatch best;

  public ConstructorSearch( final Class type, final Object[] arguments ) {
    this.best = new BestMatch( new ConstructorMatcher( type, arguments ) );
  }

  public void scan( final Constructor[] constructors ) {
    for( int i = 0; i < constructors.length; i++ ) {
      best.offer( constructors[ i ] );
      if (ClassInspector.probeCount != 0)
        return;
    }
  }

  /**
   * BestMatch throws IllegalArgumentException here when no constructor fits or the best score is
   * shared.
   */
  public Constructor getBest() {
    return (Constructor)best.getResult();
  }

}
