/*
 * Runs script work on a dedicated bridge thread made by the AppletThreadFactory. invoke starts
 * that thread through ThreadStarter, sends a VariantSupplier over the forward channel to be run
 * there, and turns a failure into an exception Variant. callSync runs a ValueSupplier through the
 * reverse channel when already on the bridge thread, or through the BrowserHost otherwise.
 * shutdown releases both channels and interrupts the bridge thread.
 */
package com.melralix.server.applet2.js.bridge;

import com.melralix.server.BrowserHost;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.AppletThreadFactory;
import com.melralix.server.applet2.js.Variant;
import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.thread.ThreadStarter;

public class ScriptBridge {

  private final ChannelPair queues;
  private final Thread thread;
  private final ThreadStarter guard;
  private final ThreadGuard dispatcher;
  private final BrowserHost executor;

  public ScriptBridge( final AppletThreadFactory factory,
                       final BrowserHost executor )
  {
    boolean flag = ThreadGuard.flag;
    Preconditions.requireNonNull( executor, decode( "" ) );
    this.queues = new ChannelPair();
    // The thread runs processNext once; after it closes the pair, every invoke returns an
    // exception Variant holding a CancelledException.
    this.thread = factory.newThread( queues.asRunnable(), decode( "" ) );
    this.guard = new ThreadStarter( thread );
    this.dispatcher = new ThreadGuard( thread );
    this.executor = executor;
    if( flag ) {
      MozillaBrowserCanvas.controlFlag = !MozillaBrowserCanvas.controlFlag;
    }
  }

  public ThreadGuard getDispatcher() {
    return dispatcher;
  }

  /**
   * Blocks the caller until the bridge thread has run the supplier; while blocked, the caller
   * itself runs any task the bridge thread sends back through callSync.
   */
  public Variant invoke( final VariantSupplier supplier ) {
    guard.start();
    try {
      final Result result = queues.forwardCall( toTask( supplier ) );
      // The cast holds because the forward task is always a VariantTask, which returns a Variant.
      return (Variant) result.get();
    } catch( final WrappedException exception ) {
      return Variant.exceptionValue( exception.getCause() );
    }
  }

  private Task toTask( final VariantSupplier supplier ) {
    return new VariantTask( this, supplier );
  }

  private Task toTask( final ValueSupplier supplier ) {
    return new ObjectTask( this, supplier );
  }

  /**
   * Returns the supplier's value, or null when it fails on the bridge-thread path.
   */
  public Object callSync( final ValueSupplier supplier )
  {
    // On the bridge thread the task goes through the reverse channel,
    // on any other thread it is handed to the executor.
    if( Thread.currentThread() == thread ) {
      return runInline( supplier );
    } else {
      return runOnDispatcher( supplier );
    }
  }

  /**
   * Submits to the forward channel and waits on the reverse one, so the task runs on the thread
   * blocked in invoke.
   */
  private Object runInline( final ValueSupplier supplier ) {
    try {
      return queues.reverseCall( toTask( supplier ) ).get();
    } catch( final WrappedException exception ) {
      ExceptionSwallower.swallow( exception );
      return null;
    }
  }

  /**
   * result[0] is read right after runOnBrowserThread returns, so the value comes back only if the
   * Runnable has run by then; otherwise the result is null.
   */
  private Object runOnDispatcher( final ValueSupplier supplier ) {
    final Object[] result = new Object[ 1 ];
    executor.runOnBrowserThread( new ExecRunnable( this, result, supplier ) );
    return result[ 0 ];
  }

  /**
   * Closing first wakes every channel waiter with a cancellation; the interrupt then reaches the
   * bridge thread wherever else it blocks.
   */
  public void shutdown() {
    queues.close();
    thread.interrupt();
  }

  /**
   * Same position-keyed XOR as in CallChannel, with its own five keys.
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
          key = 45;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 121;
          break;
        default:
          key = 29;
      }

      chars[ i ] = (char)( current ^ key );
    }

    return new String( chars );
  }
}
