package com.melralix.server.swing.theme;

import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

/**
 * State for an active paint request.
 */
public class PaintContext {

    private final int offsetX;
    private final int offsetY;
    private final int baseline;

    private final int width;
    private final int height;

    private final ButtonState state;
    private final ScrollbarDrawInfo scrollbarInfo;

    /**
     * @param scrollbarInfo scrollbar information; may be null.
     */
    public PaintContext(int offsetX, int offsetY,
                        int baseline, int width, int height,
                        ButtonState state, ScrollbarDrawInfo scrollbarInfo) {
        Preconditions.requireNonNull(state, decode(""));
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.baseline = baseline;
        this.width = width;
        this.height = height;
        this.state = state;
        this.scrollbarInfo = scrollbarInfo;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ButtonState getState() {
        return state;
    }

    /**
     * @return the scrollbar information, or null if none was given.
     */
    public ScrollbarDrawInfo getScrollbarInfo() {
        return scrollbarInfo;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append(offsetX, decode(""))
            .append(offsetY, "")
            .append(baseline, "")
            .append(width, "")
            .append(height, "")
            .append(state)
            .append(scrollbarInfo)
            .build();
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x9 :
                i % 5 == 1 ? (char)0x58 :
                i % 5 == 2 ? (char)0x1 :
                i % 5 == 3 ? (char)0x7e : (char)0x18));
        }
        return new String(c);
    }

}
