/*
 * Runs on the stopper thread started by TaskExecutor.shutdown. It interrupts the worker thread,
 * waits for it to end, and then calls the executor's onStop hook. An interrupt during the join
 * cuts the wait short, but the hook still runs, and the flag is restored afterwards even if the
 * hook throws.
 */
package com.melralix.server.applet2;

class ShutdownTask implements Runnable {

    private final TaskExecutor executor;

    ShutdownTask(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        TaskExecutor.getThread(this.executor).interrupt();
        boolean interrupt = false;
        try {
            TaskExecutor.getThread(this.executor).join();
        } catch (InterruptedException ie) {
            interrupt = true;
        }
        try {
            TaskExecutor.getOnStop(this.executor).shutdown();
        } finally {
            if (interrupt) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
