/*
 * LockAssertion bound to one PendingCounter, which it stores but never reads.
 */
package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class PendingCounterLock extends LockAssertion
{
	private final PendingCounter owner;

    PendingCounterLock(PendingCounter owner1)
    {
        owner = owner1;
    }
}
