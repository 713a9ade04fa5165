/*
 * Two CallChannels through which two threads call into each other. A call waits on its own channel
 * while its task is submitted to the other channel, whose waiting thread runs it and completes the
 * ticket. processNext keeps the bridge thread serving the reverse channel until that channel is
 * released, then closes both.
 */
package com.melralix.server.applet2.js.bridge;

class ChannelPair {

  private final CallChannel forwardChannel;
  private final CallChannel reverseChannel;

  ChannelPair() {
    forwardChannel = new CallChannel();
    reverseChannel = new CallChannel();
  }

  public Result forwardCall( final Task task ) {
    return dispatch( task, forwardChannel, reverseChannel );
  }

  public Result reverseCall( final Task task ) {
    return dispatch( task, reverseChannel, forwardChannel );
  }

  private Result dispatch( final Task task,
                           final CallChannel action,
                           final CallChannel reaction )
  {
    // The ticket exists before submit, so a task that finishes before await starts still leaves
    // its result where await finds it under the lock.
    Ticket ticket = action.acquire();
    reaction.submit( new Exchange( task, ticket ) );
    return action.await( ticket );
  }

  public void processNext() {
    Ticket ticket = reverseChannel.acquire();
    try {
      reverseChannel.await( ticket );
    } finally {
      // Closing both channels makes any later call return a cancellation at once instead of
      // blocking.
      releaseBoth();
    }
  }

  public Runnable asRunnable() {
    return new ChannelRunner( this );
  }

  public void close() {
    releaseBoth();
  }

  private void releaseBoth() {
    reverseChannel.release();
    forwardChannel.release();
  }

}
