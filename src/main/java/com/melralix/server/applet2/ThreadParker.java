/*
 * Holds a ThreadOwner that acquires the given thread on construction, and release gives it up.
 * QueueLoop makes one per worker thread and passes it to the runner factory.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.thread.ThreadOwner;

class ThreadParker {

    private final ThreadOwner parker;

    ThreadParker(Thread owner) {
        parker = new ThreadOwner();
        parker.acquire(owner);
    }

    public void release() {
        parker.release();
    }

}
