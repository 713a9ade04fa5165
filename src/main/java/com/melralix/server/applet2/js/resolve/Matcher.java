package com.melralix.server.applet2.js.resolve;

interface Matcher {

  /**
   * Scores how well <code>candidate</code> fits the target. The candidate
   * is a {@link java.lang.reflect.Method} or a
   * {@link java.lang.reflect.Constructor}; a lower score is a better fit.
   * <p>
   * If two candidates have the same best score, {@link BestMatch} throws an
   * exception.
   * @param candidate
   * @return MatchScore for <code>candidate</code> or
   *         {@link MatchScore#ofFailure()} if the candidate can not be matched.
   * @see BestMatch
   */
  MatchScore score( Object candidate );

  String describe();

  String identify();

}
