/*
 * Holds one user name and password pair and hands it out a limited number of times after each
 * set().
 */
package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class CredentialSlot {
    private static final int MAX_USES = 2;
    /**
     * set() and next() both synchronize on this object, so the stored pair and its use count
     * always change together.
     */
    private final LockAssertion lock = new CredentialSlotLock(this);
    private Credentials credentials = null;
    private int uses = 0;

    public void set(String userName, String password) {
        synchronized(this.lock) {
            this.credentials = new Credentials(userName, password);
            this.uses = 0;
        }
    }

    // Hands out the stored credentials at most twice after each set().
    public Credentials next() {
        synchronized(this.lock) {
            Credentials result;
            if (this.credentials != null && this.uses < 2) {
                ++this.uses;
                result = this.credentials;
                return result;
            } else {
                result = null;
                return result;
            }
        }
    }
}
