package com.melralix.server.applet2;

import com.melralix.server.util.LockAssertion;

import java.util.LinkedList;

/**
 * First-in, first-out queue of tasks shared by submitting threads and the single worker thread,
 * guarded by one monitor object.
 */
class TaskQueue {

    private final LockAssertion lock = new AppletUtilHolder(this);

    private final LinkedList items = new LinkedList();

    public void enqueue(Task task) {
        synchronized (lock) {
            items.addLast(task);
            // Wakes a thread blocked in dequeue. A single notify is enough because each queue
            // belongs to one TaskExecutor and only its one QueueLoop dequeues.
            lock.notify();
        }
    }

    /**
     * Blocks while the list is empty and checks again after each wake-up. An interrupt while
     * waiting throws InterruptedException, which QueueLoop treats as the signal to stop.
     */
    public Task dequeue() throws InterruptedException {
        synchronized (lock) {
            while (items.isEmpty()) {
                lock.wait();
                if (AppletThreadFactory.flag != 0) {
                    break;
                }
            }
            return (Task) items.removeFirst();
        }
    }

}
