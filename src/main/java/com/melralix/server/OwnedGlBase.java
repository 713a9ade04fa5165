package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class OwnedGlBase extends LockAssertion
{
	private final PendingCounter owner;

    OwnedGlBase(PendingCounter owner1)
    {
        owner = owner1;
    }
}
