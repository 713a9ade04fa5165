/*
 * Result holding a plain value, possibly null, that get returns without throwing; Result.ofValue
 * uses the tag constructor.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.util.ToStringBuilder;

final class ValueResult extends Result {

  private final Object value;

  private ValueResult( final Object value ) {
    super( null );
    this.value = value;
  }

  public Object get() {
    return value;
  }

  public String toString() {
    return new ToStringBuilder( this ).append( value ).build();
  }

  ValueResult( final Object value, final ConstructorTag tag ) {
    this( value );
  }

}
