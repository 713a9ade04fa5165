/*
 * Scores a constructor against the call's arguments for BestMatch. The parameter comparison is
 * left to ArgumentMatcher. It also builds the two error messages, each a decoded prefix followed
 * by the class.
 */
package com.melralix.server.applet2.js.resolve;

import java.lang.reflect.Constructor;

class ConstructorMatcher implements Matcher {

  private final Class type;
  private final ArgumentMatcher params;

  public ConstructorMatcher( final Class type, final Object[] arguments ) {
    this.type = type;
    this.params = new ArgumentMatcher( arguments );
  }

  /**
   * Constructors need no name check, so only the parameter types decide the score.
   */
  public MatchScore score( final Object candidate ) {
    return scoreConstructor( (Constructor)candidate );
  }

  private MatchScore scoreConstructor( final Constructor candidate ) {
    return params.matchArguments( candidate.getParameterTypes() );
  }

  /**
   * Message used by BestMatch when no constructor scores as valid.
   */
  public String describe() {
    return new StringBuffer().append( decode( "" ) ).append( type ).toString();
  }  
  
  /**
   * Message used by BestMatch when two constructors share the best score.
   */
  public String identify() {
    return new StringBuffer().append( decode( "" ) ).append( type ).toString();
  }

  /**
   * XORs each char with a key chosen by index modulo 5; running it on its own output restores the
   * input.
   */
  private static String decode( final String input ) {
    char[] chars = input.toCharArray();
    int length = chars.length;

    for( int i = 0; i < length; i++ ) {
      char current = chars[ i ];
      int key;
      switch( i % 5 ) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 83;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 87;
      }

      chars[ i ] = (char)( current ^ key );
    }

    return new String( chars );
  }
}
