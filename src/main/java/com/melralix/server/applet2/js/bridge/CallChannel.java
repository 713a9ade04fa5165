/*
 * Single-slot hand-off between threads, guarded by one monitor, mutex. submit puts an Exchange in
 * the slot and wakes waiters. await takes a Ticket from acquire on the same channel and waits
 * until that ticket is completed, the channel is released, or an exchange is pending; it runs
 * pending exchanges itself until one of the first two happens. release closes the channel for
 * good: later submits are dropped and waiters get a cancellation. acquire and await both pass the
 * ThreadAffinity check first.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.util.LockAssertion;
import com.melralix.server.util.thread.ThreadAffinity;

class CallChannel {

  private final ThreadAffinity gate;
  private final LockAssertion mutex;

  /**
   * At most one exchange waits here; submit throws rather than overwrite it.
   */
  private Exchange pending;
  private boolean closed;

  CallChannel() {
    gate = new ThreadAffinity();
    mutex = new BridgeLock( this );
    pending = null;
    closed = false;
  }

  public void release() {
    synchronized( mutex ) {
      closed = true;
      // Wakes every thread in await so it sees closed and returns a cancellation instead of
      // waiting forever.
      mutex.notifyAll();
    }
  }

  public Ticket acquire() {
    gate.check();
    return new Ticket( mutex );
  }

  public void submit( final Exchange exchange ) {
    synchronized( mutex ) {
      if( pending != null ) {
        throw new IllegalStateException( decode( "" ) );
      }
      // After release the exchange is dropped, so nothing on this channel completes its ticket.
      if( !closed ) {
        pending = exchange;
        mutex.notifyAll();
      }
    }
  }

  public Result await( final Ticket ticket ) {
    gate.check();
    // A ticket from another channel would be waited on under the wrong monitor, so it is refused.
    if( !ticket.belongsTo( mutex ) ) {
      throw new IllegalArgumentException( decode( "" ) );
    }
    Exchange exchange;
    do {
      synchronized( mutex ) {
        try {
          waitFor( ticket );
        } catch( final InterruptedException exception ) {
          // Restores the interrupt flag so code further up the stack still sees it.
          Thread.currentThread().interrupt();
          return Result.ofError( exception );
        }
        // Checked before closed, so a result that arrived just before release still wins over
        // cancellation.
        if( ticket.isDone() ) {
          return ticket.getResult();
        }
        if( closed ) {
          return Result.ofError( new CancelledException( null ) );
        }
        exchange = takePending();
      }
      // Run the pending exchange outside the lock
      if( exchange != null ) {
        // Holding mutex while the task runs would block submit, release and ticket completion on
        // this monitor for the whole task.
        exchange.complete();
      }
    } while( true );
  }

  /**
   * Caller must hold mutex; the loop rechecks all three conditions after each wakeup, since
   * notifyAll wakes every waiter.
   */
  private void waitFor( final Ticket ticket ) throws InterruptedException {
    mutex.assertHeld();
    while( !ticket.isDone() && !closed && pending == null ) {
      mutex.wait();
      if (ThreadGuard.flag)
        return;
    }
  }

  /**
   * The return value is read before finally runs, so the caller gets the exchange and the slot
   * ends up empty.
   */
  private Exchange takePending() {
    try {
      return pending;
    } finally {
      pending = null;
    }
  }

  /**
   * XORs each char with a key picked by its index modulo 5; applying it twice gives back the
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
          key = 27;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 13;
          break;
        default:
          key = 44;
      }

      chars[ i ] = (char)( current ^ key );
    }

    return new String( chars );
  }
}
