/*
 * Pairs a task with the ticket of the caller waiting for it. complete runs the task and stores its
 * outcome, and a RuntimeException becomes an error Result.
 */
package com.melralix.server.applet2.js.bridge;

class Exchange {

  private final Task task;
  private final Ticket ticket;

  public Exchange( final Task task, final Ticket ticket ) {
    this.task = task;
    this.ticket = ticket;
  }

  public void complete() {
    Result result = execute();
    ticket.complete( result );
  }

  private Result execute() {
    try {
      return task.evaluate();
    } catch( RuntimeException exception ) {
      return Result.ofError( exception );
    }
  }

}
