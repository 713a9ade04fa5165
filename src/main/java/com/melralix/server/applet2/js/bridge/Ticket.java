/*
 * Completion slot for one call, guarded by the monitor of the channel it came from. A task on
 * another thread fills it with complete, which sets done and wakes waiters under that monitor. The
 * waiting thread reads isDone and getResult while holding the same monitor, as the assertions
 * require.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.LockAssertion;

class Ticket {

  private final LockAssertion mutex;

  private Result result;
  private boolean done;

  Ticket( final LockAssertion mutex ) {
    result = null;
    done = false;
    this.mutex = mutex;
  }

  public boolean isDone() {
    mutex.assertHeld();
    return done;
  }

  public Result getResult() {
    mutex.assertHeld();
    if( !isDone() ) {
      // Asking early yields an error Result instead of throwing here, so the failure surfaces as
      // WrappedException when get is called.
      return Result.ofError( new IllegalStateException( decode( "" ) ) );
    }
    return result;
  }

  public void complete( final Result result ) {
    boolean flag = ThreadGuard.flag;
    // Locks the same monitor the waiter uses, so result and done become visible to it together.
    synchronized( mutex ) {
      this.result = result;
      done = true;
      // Wakes the owner in CallChannel.waitFor, which then sees done and returns the result.
      mutex.notifyAll();
    }
    if (MozillaBrowserCanvas.controlFlag)
      ThreadGuard.flag = !flag;
  }

  /**
   * Identity comparison: only the exact monitor of the issuing channel matches.
   */
  public boolean belongsTo( final LockAssertion mutex ) {
    return this.mutex == mutex;
  }

  /**
   * Position-keyed XOR over five keys; applying it twice restores the input.
   */
  private static String decode( final String input ) {
    char[] chars = input.toCharArray();
    int length = chars.length;

    for( int i = 0; i < length; i++ ) {
      char current = chars[ i ];
      int key;
      switch( i % 5 ) {
        case 0:
          key = 49;
          break;
        case 1:
          key = 40;
          break;
        case 2:
          key = 6;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 77;
      }

      chars[ i ] = (char)( current ^ key );
    }

    return new String( chars );
  }
}
