/*
 * LockAssertion subclass whose instance is the monitor StreamHandlerRegistry synchronizes on while
 * installing and reading its factory.
 */
package com.melralix.server.applet2.net;

import com.melralix.server.util.LockAssertion;

class InstallLock extends LockAssertion {

    private final StreamHandlerRegistry registry;

    InstallLock(StreamHandlerRegistry registry) {
        this.registry = registry;
    }

}
