/*
 * Counter shared between threads. Increment, decrement and the positive check each synchronize on
 * one private lock object, so no update is lost. EventDispatchGate queries it through hasCount,
 * which is true only for a count above zero.
 */
package com.melralix.server;

import com.melralix.server.util.LockAssertion;

public class PendingCounter {
    private final LockAssertion lock = new PendingCounterLock(this);

    private int count = 0;

        public PendingCounter() {
            super();
        }

        public void increment() {
            synchronized (this.lock) {
                this.count++;
            }
        }

        public void decrement() {
            synchronized (this.lock) {
                this.count--;
            }
        }

        private boolean isPositive() {
            synchronized (this.lock) {
                return this.count > 0;
            }
        }

    /*default*/static boolean hasCount(PendingCounter instance) {
        return instance.isPositive();
    }
}
