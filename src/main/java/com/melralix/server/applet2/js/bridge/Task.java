/*
 * A unit of work whose outcome, value or error, comes back as a Result.
 */
package com.melralix.server.applet2.js.bridge;

public interface Task {

  public abstract Result evaluate();

}
