/*
 * Cost of fitting arguments to a parameter list, counted as widening conversions, boxing
 * conversions, class hierarchy distance and failures. Scores come from the unit factories and are
 * added with plus or sum; any nonzero failure count makes a score invalid. compareTo orders valid
 * scores by widening, then boxing, then distance, lower being better, and puts invalid ones after
 * all valid ones. equals and hashCode follow the same ordering, so two invalid scores are equal
 * whatever their counts.
 */
package com.melralix.server.applet2.js.resolve;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

class MatchScore implements Comparable {

  /**
   * Hierarchy steps; only breaks ties left after widening and boxing.
   */
  private final int distance;
  private final int boxing;
  private final int widening;
  /**
   * Any nonzero value makes the score invalid; its size is never compared.
   */
  private final int failures;

  private MatchScore( final int distance,
                      final int boxing,
                      final int widening,
                      final int failures )
  {
    this.distance = distance;
    this.boxing = boxing;
    this.widening = widening;
    this.failures = failures;
  }

  public boolean isInvalid() {
    return failures != 0;
  }

  /**
   * Adds the four counts field by field; e.g. ofWidening().plus(ofDistance(2)) has widening 1 and
   * distance 2.
   */
  public MatchScore plus( final MatchScore other ) {
    int probeCount = ClassInspector.probeCount;
    MatchScore result = new MatchScore( distance + other.distance,
                                        boxing + other.boxing,
                                        widening + other.widening,
                                        failures + other.failures );
    if( MozillaBrowserCanvas.controlFlag ) {
      probeCount++;
      ClassInspector.probeCount = probeCount;
    }
    return result;
  }

  /**
   * Field-wise total of an array; an empty array gives all zero counts, a valid score.
   */
  public static MatchScore sum( final MatchScore[] scores ) {
    int probeCount = ClassInspector.probeCount;
    int distance = 0, boxing = 0, widening = 0, failures = 0;
    for( int i = 0; i < scores.length; i++ ) {
      distance += scores[ i ].distance;
      boxing += scores[ i ].boxing;
      widening += scores[ i ].widening;
      failures += scores[ i ].failures;
      if( probeCount != 0 ) {
        MozillaBrowserCanvas.controlFlag = !MozillaBrowserCanvas.controlFlag;
        break;
      }
    }
    return new MatchScore( distance, boxing, widening, failures );
  }

  public int compareTo( final Object other ) {
    return compareWith( (MatchScore)other );
  }

  /**
   * Example: widening 0 with boxing 2 beats widening 1 with boxing 0, since 0 - 1 is negative and
   * widening is compared first. Only the sign of the returned difference matters.
   */
  private int compareWith( final MatchScore other ) {
    if( isInvalid() && other.isInvalid() ) {
      return 0;
    }
    if( isInvalid() ) {
      return 1;
    }
    if( other.isInvalid() ) {
      return -1;
    }
    int result = widening - other.widening;
    if( result != 0 ) {
      return result;
    }
    result = boxing - other.boxing;
    if( result != 0 ) {
      return result;
    }
    return distance - other.distance;
  }

  public boolean equals( final Object other ) {
    // The exact class check keeps subclasses unequal even when their counts match.
    if( other != null && getClass() == other.getClass() ) {
      return compareTo( other ) == 0;
    }
    return false;
  }

  /**
   * Invalid scores hash only the invalid flag, matching equals, which treats every pair of invalid
   * scores as equal.
   */
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    builder.append( isInvalid() );
    if( isInvalid() ) {
      return builder.toHashCode();
    }
    builder.append( widening ).append( boxing ).append( distance );
    return builder.toHashCode();
  }

  /**
   * Lists all four counts, failures included, even though equals ignores them once a score is
   * invalid.
   */
  public String toString() {
    return new ToStringBuilder( this ).append( distance, decode( "" ) )
      .append( boxing, decode( "" ) )
      .append( widening, decode( "" ) )
      .append( failures, decode( "" ) )
      .build();
  }

  public static MatchScore zero() {
    return ofDistance( 0 );
  }

  public static MatchScore one() {
    return ofDistance( 1 );
  }
  
  /**
   * Only distance is set; e.g. ofDistance(3) compares worse than ofDistance(1) but better than
   * ofBoxing(), because boxing is compared before distance.
   */
  public static MatchScore ofDistance( final int hierarchyDistance ) {
    return new MatchScore( hierarchyDistance, 0, 0, 0 );
  }

  public static MatchScore ofBoxing() {
    return new MatchScore( 0, 1, 0, 0 );
  }

  public static MatchScore ofWidening() {
    return new MatchScore( 0, 0, 1, 0 );
  }

  /**
   * Starting score in BestMatch, so any valid candidate replaces it.
   */
  public static MatchScore ofFailure() {
    return new MatchScore( 0, 0, 0, 1 );
  }

  /**
   * Same position-keyed XOR scheme as the other classes, with its own five keys.
   */
  private static String decode( final String input ) {
    char[] chars = input.toCharArray();
    int length = chars.length;

    for( int i = 0; i < length; i++ ) {
      char current = chars[ i ];
      int key;
      switch( i % 5 ) {
        case 0:
          key = 90;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 17;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 67;
      }

      chars[ i ] = (char)( current ^ key );
    }

    return new String( chars );
  }
}
