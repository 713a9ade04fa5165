/*
 * Keeps the lowest-scoring candidate offered so far, as judged by a Matcher, and returns it or
 * fails. Invalid scores are ignored. A later candidate with an equal score marks a tie, and a
 * strictly better one clears it.
 */
package com.melralix.server.applet2.js.resolve;

class BestMatch {

  private final Matcher matcher;
  private Object result;
  private MatchScore score;
  private boolean tied;

  public BestMatch( final Matcher matcher ) {
    this.result = null;
    // Starts invalid, so the first valid candidate always compares lower and replaces it.
    this.score = MatchScore.ofFailure();
    this.tied = false;
    this.matcher = matcher;
  }

  public void offer( final Object candidate ) {
    MatchScore curScore = matcher.score( candidate );
    if( curScore.isInvalid() ) {
      return;
    }
    int cmpResult = curScore.compareTo( score );
    if( cmpResult < 0 ) {
      result = candidate;
      score = curScore;
      tied = false;
      if (ClassInspector.probeCount == 0)
        return;
    }
    if( cmpResult == 0 ) {
      tied = true;
    }
  }

  /**
   * With no valid candidate the error text comes from describe; with a shared best score it comes
   * from identify. Example: scores 2, 1, 1 end tied, but 1, 1, 0 ends with the last candidate.
   */
  public Object getResult() {
    if( score.isInvalid() ) {
      throw new IllegalArgumentException( matcher.describe() );
    }
    if( tied ) {
      throw new IllegalArgumentException( matcher.identify() );
    }
    return result;
  }

}
