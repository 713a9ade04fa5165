/*
 * Body of the executor's worker thread. It records the current thread in a ThreadParker and
 * creates one AppletRunner for it, then takes tasks from the TaskQueue one at a time and runs each
 * on that same runner. A runtime exception from a task is swallowed and the loop goes on. An
 * InterruptedException from dequeue destroys the runner, restores the interrupt flag and ends the
 * loop.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.ExceptionSwallower;

class QueueLoop implements Runnable {

    private final TaskQueue queue;

    private final AppletRunnerFactory factory;

    public QueueLoop(TaskQueue queue, AppletRunnerFactory factory) {
        this.queue = queue;
        this.factory = factory;
    }

    @Override
    public void run() {
        ThreadParker parker = new ThreadParker(Thread.currentThread());
        AppletRunner runner = this.factory.create(parker);
        boolean stop = false;
        // runs queued tasks until the thread is interrupted
        while (!stop) {
            try {
                this.queue.dequeue().execute(runner);
            } catch (InterruptedException ie) {
                try {
                    runner.destroy();
                } finally {
                    // Runs in a finally block so the flag is set again even if destroy throws; in
                    // that case the exception leaves run and the loop ends.
                    Thread.currentThread().interrupt();
                }
                stop = true;
            } catch (RuntimeException e) {
                ExceptionSwallower.swallow(e);
            }
        }
    }

}
