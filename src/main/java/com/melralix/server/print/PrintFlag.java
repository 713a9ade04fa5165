/*
 * On/off switch from an int code: only code 2 disables it, and every other value enables it.
 */
package com.melralix.server.print;

public class PrintFlag {
    private final boolean enabled;

    public PrintFlag(int code) {
        this.enabled = code != 2;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
