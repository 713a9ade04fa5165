package com.melralix.server.draw;

import com.melralix.server.util.LockAssertion;

/**
 * Lock object for a command buffer.
 *
 * @see CommandBuffer
 */
class CommandBufferLock extends LockAssertion {
    private final CommandBuffer owner;

    CommandBufferLock(final CommandBuffer owner) {
        this.owner = owner;
    }
}
