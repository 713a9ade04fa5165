package com.melralix.server.swing.theme;

import com.melralix.server.util.ToStringBuilder;

/**
 * Wrapper around button state flags.
 * Provides convenience methods for extracting the state flags.
 *
* Instances of this class are immutable, and therefore thread-safe.
 */
public class ButtonState {
    private long flags;

    public ButtonState(long flags) {
        this.flags = flags;
    }

    private boolean hasFlags(long bitmask) {
        return ((flags & bitmask) == bitmask);
    }

    /**
     * Returns true if the pressed flag is set.
     */
    public boolean isPressed() {
        return hasFlags(0x01);
    }

    /**
     * Returns true if the highlighted flag is set.
     */
    public boolean isHighlighted() {
        return hasFlags(0x02);
    }

    /**
     * Returns true if the hover flag is set.
     */
    public boolean isHovered() {
        return hasFlags(0x04);
    }

    /**
     * Returns true if the selected flag is set.
     */
    public boolean isSelected() {
        return hasFlags(0x20);
    }

    /**
     * Returns true if the disabled flag is set.
     */
    public boolean isDisabled() {
        return hasFlags(0x80);
    }

    public String toString() {
        return new ToStringBuilder(this)
            .appendHex(flags)
            .build()
        ;
    }
}
