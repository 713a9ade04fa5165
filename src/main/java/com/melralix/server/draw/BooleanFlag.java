package com.melralix.server.draw;

/**
 * Immutable boolean flag, used to switch antialiasing on or off.
 */
public class BooleanFlag {
    private final boolean enabled;

    public BooleanFlag(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
