package com.melralix.server.swing;

/**
 * The render flags (see {@link RenderFlags}) the browser sets and reads back while it draws through Swing.
 */
public final class SwingSupport {

    /**
     * Start value until the first applyFlags call.
     */
    private static int flags = RenderFlags.FLAG_0;

    private SwingSupport() {
    }

    /**
     * Sets the render flags to {@code value}; the flags set before are handed back in {@code previous[0]}.
     */
    public static synchronized void applyFlags(int value, int[] previous) {
        // A null or empty previous only skips reporting the old flags; they are still replaced.
        if (previous != null && previous.length > 0) {
            previous[0] = flags;
        }
        flags = value;
    }

    /**
     * Tells whether all bits of {@code flag} are set.
     */
    public static synchronized boolean isFlagSet(int flag) {
        // Example: with flags 0b101, isFlagSet(0b100) is true and isFlagSet(0b110) is false;
        // isFlagSet(0) is always true.
        return (flags & flag) == flag;
    }

    /**
     * This library always draws the browser through Swing.
     */
    public static boolean isSwingEnabled() {
        return true;
    }
}
