/*
 * Marker type with no methods. Work is held in the queue as Task and runs through RunnableTask.
 */
package com.melralix.server.util.thread;

public abstract interface Task
{
}
