/*
 * Base for applet-thread work: execute runs it, and takeResult waits, with a limit of 2000, for a
 * value put by enqueue.
 */
package com.melralix.server.applet;

public abstract class QueuedTask {

	public QueuedTask() {
	}

	public abstract boolean execute();

	public boolean isBlocking() {
		return false;
	}

	public Object takeResult() {
		return taskQueue.takeWithin(2000);
	}

	protected BlockingSlot taskQueue = new BlockingSlot();

	protected void enqueue(Object outcome) {
		taskQueue.put(outcome);
	}

	private static final int waitTimeout = 2000;

}
