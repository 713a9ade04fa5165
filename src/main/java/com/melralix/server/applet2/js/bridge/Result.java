/*
 * Base of the two result kinds. ofValue and ofError build them, and get either returns the value
 * or throws WrappedException.
 */
package com.melralix.server.applet2.js.bridge;

abstract class Result {

  private Result() {
  }

  public abstract Object get() throws WrappedException;

  public static Result ofValue( final Object value ) {
    return new ValueResult( value, null );
  }

  public static Result ofError( final Exception exception ) {
    return new ErrorResult( exception, null );
  }

  Result( final ConstructorTag tag ) {
    this();
  }
}
