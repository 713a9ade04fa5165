/*
 * LockAssertion bound to one CredentialSlot, which it stores but never reads.
 */
package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class CredentialSlotLock extends LockAssertion
{
	private final CredentialSlot owner;

    CredentialSlotLock(CredentialSlot owner1)
    {
        owner = owner1;
    }
}
