/*
 * Checked carrier for the exception stored in an error Result.
 */
package com.melralix.server.applet2.js.bridge;

class WrappedException extends Exception {

  WrappedException( final Throwable cause ) {
    super( cause );
  }

}
