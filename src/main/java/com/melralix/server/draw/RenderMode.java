/*
 * Wraps an int bit mask of render flags, using value-based equality and the raw value as its hash
 * code.
 */
package com.melralix.server.draw;

/**
 * An immutable, equatable mode indicating how an object should be rendered.
 * 
 * @see DrawTarget
 */
public final class RenderMode {
    /**
     * Bits 12 and 13 are the defined flags; MODE_ALL combines them to 4096 + 8192 = 12288.
     */
    public static int MODE_FILL = 1 << 12;
    public static int MODE_BLEND = 1 << 13;
    public static int MODE_ALL = MODE_FILL | MODE_BLEND;
    private final int value;

    public RenderMode(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Tests only bit 13, so a mode built from MODE_ALL also reports blend.
     */
    public boolean hasBlend() {
        return (value & MODE_BLEND) != 0;
    }

    public boolean equals(final Object obj) {
        if (obj instanceof RenderMode) {
            return matches((RenderMode) obj);
        }
        return false;
    }

    private boolean matches(final RenderMode rhs) {
        return value == rhs.value;
    }

    public int hashCode() {
        return value;
    }

    public static RenderMode of(final int v) {
        return new RenderMode(v);
    }
}
