/*
 * Result that carries an exception and throws it, wrapped in WrappedException, on every call to
 * get.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.util.ToStringBuilder;

final class ErrorResult extends Result {

  private final Exception cause;

  private ErrorResult( final Exception cause ) {
    super( null );
    this.cause = cause;
  }

  public Object get() throws WrappedException {
    throw new WrappedException( cause );
  }

  public String toString() {
    return new ToStringBuilder( this ).append( cause ).build();
  }

  /**
   * Entry point used by Result.ofError; the tag argument is not read.
   */
  ErrorResult( final Exception cause, final ConstructorTag tag ) {
    this( cause );
  }

}
