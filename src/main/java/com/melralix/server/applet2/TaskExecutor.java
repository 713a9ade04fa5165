/*
 * Owns one worker thread, made by the AppletThreadFactory, that runs a QueueLoop over a private
 * TaskQueue. submit calls the ThreadStarter's start and then queues the task. shutdown starts a
 * separate thread running ShutdownTask, which interrupts and joins the worker and then calls the
 * onStop hook, so the caller of shutdown does not block.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.thread.ThreadStarter;

class TaskExecutor {

    private final Thread thread;

    private final ThreadStarter poller;

    private final TaskQueue queue = new TaskQueue();

    private final Shutdownable onStop;

    public TaskExecutor(AppletThreadFactory threads, AppletRunnerFactory runners, Shutdownable stop) {
        this.thread = threads.newThread(new QueueLoop(this.queue, runners), decode(""));
        this.poller = new ThreadStarter(this.thread);
        this.onStop = stop;
    }

    /**
     * Called for every task, so the ThreadStarter's start must tolerate repeated calls. The queue
     * holds the task until the worker's dequeue takes it.
     */
    public void submit(Task task) {
        poller.start();
        queue.enqueue(task);
    }

    /**
     * Returns at once; the interrupt, the join and the onStop call all happen on the new stopper
     * thread.
     */
    public void shutdown() {
        Runnable shutdown = new ShutdownTask(this);
        Thread stopper = new Thread(shutdown, decode(""));
        stopper.start();
    }

    /**
     * Accessors that let ShutdownTask reach the private worker thread and stop hook.
     */
    static Thread getThread(TaskExecutor executor) {
        return executor.thread;
    }

    static Shutdownable getOnStop(TaskExecutor executor) {
        return executor.onStop;
    }

    /**
     * Position-keyed XOR with five keys chosen by index modulo 5; applying it twice returns the
     * input.
     */
    private static String decode(String in) {
        char[] cA = in.toCharArray();
        int cILength = cA.length;
        for (int cI = 0; cI < cILength; ++cI) {
            int key;
            switch (cI % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 57;
                    break;
            }
            cA[cI] = (char) (cA[cI] ^ key);
        }
        return new String(cA);
    }

}
