package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class OwnedGgBase extends LockAssertion
{
	private final BrowserHolder owner;

    OwnedGgBase(BrowserHolder owner1)
    {
        owner = owner1;
    }
}
