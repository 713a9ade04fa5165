package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class OwnedHoBase extends LockAssertion
{
	private final HostHandle owner;

    OwnedHoBase(HostHandle owner1)
    {
        owner = owner1;
    }
}
