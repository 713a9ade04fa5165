/*
 * LockAssertion bound to one BrowserHolder, which it stores but never reads.
 */
package com.melralix.server;

import com.melralix.server.util.LockAssertion;

class BrowserHolderLock extends LockAssertion
{
	private final BrowserHolder owner;

    BrowserHolderLock(BrowserHolder owner1)
    {
        owner = owner1;
    }
}
