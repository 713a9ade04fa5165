package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class OwnedHoBase extends LockAssertion
{
	private final CredentialSlot owner;

    OwnedHoBase(CredentialSlot owner1)
    {
        owner = owner1;
    }
}
