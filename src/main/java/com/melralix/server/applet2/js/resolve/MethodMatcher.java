/*
 * Scores a public method for MethodSearch. A different name fails at once; otherwise
 * ArgumentMatcher compares the argument values with the parameter types. describe and identify
 * build the no-match and ambiguity messages, each a decoded prefix followed by the method name.
 */
package com.melralix.server.applet2.js.resolve;

import java.lang.reflect.Method;

class MethodMatcher implements Matcher {

  private final String name;
  private final ArgumentMatcher params;

  public MethodMatcher( final String name, final Object[] arguments ) {
    this.name = name;
    this.params = new ArgumentMatcher( arguments );
  }

  public MatchScore score( final Object candidate ) {
    return scoreMethod( (Method) candidate );
  }

  private MatchScore scoreMethod( final Method candidate ) {
    // The candidate list holds all public methods, not only those with this name, so the name is
    // checked first. Overloads with the same name then compete on parameters alone.
    if( !name.equals( candidate.getName() ) ) {
      return MatchScore.ofFailure();
    }
    return params.matchArguments( candidate.getParameterTypes() );
  }

  /**
   * Message used by BestMatch when no method of this name scores as valid.
   */
  public String describe() {
    return new StringBuffer().append( decode( "" ) ).append( name ).toString();
  }  
  
  /**
   * Message used by BestMatch when two overloads share the best score.
   */
  public String identify() {
    return new StringBuffer().append( decode( "" ) ).append( name ).toString();
  }

  /**
   * XOR of each char with a key cycling through five values by index; it is its own inverse.
   */
  private static String decode( final String input ) {
    char[] chars = input.toCharArray();
    int length = chars.length;

    for( int i = 0; i < length; i++ ) {
      char current = chars[ i ];
      int key;
      switch( i % 5 ) {
        case 0:
          key = 43;
          break;
        case 1:
          key = 120;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 18;
      }

      chars[ i ] = (char)( current ^ key );
    }

    return new String( chars );
  }
}
