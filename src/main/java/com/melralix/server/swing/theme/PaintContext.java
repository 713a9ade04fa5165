/*
 * Holds the inputs of one paint request: the widget kind, its position and size, its button state
 * and optional scrollbar data. Every field is final and is set once in the constructor. Painters
 * read the size and state from it. The constructor rejects a null state but accepts a null
 * scrollbar info.
 */
package com.melralix.server.swing.theme;

import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

/**
 * State for an active paint request.
 */
public class PaintContext {

    private final int kind;
    private final int x;
    private final int y;

    private final int width;
    private final int height;

    private final ButtonState state;
    private final ScrollbarDrawInfo scrollbarInfo;

    /**
     * @param kind the kind of widget; 'V' and 'W' are the horizontal and vertical scrollbars.
     * @param scrollbarInfo scrollbar information; may be null.
     */
    public PaintContext(int kind, int x,
                        int y, int width, int height,
                        ButtonState state, ScrollbarDrawInfo scrollbarInfo) {
        // Throws a NullPointerException for a null state, so getState() never returns null;
        // scrollbarInfo is not checked.
        Preconditions.requireNonNull(state, decode(""));
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.state = state;
        this.scrollbarInfo = scrollbarInfo;
    }

    public int getKind() {
        return kind;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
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

    /**
     * The position and size entries pass an empty name, which still writes a leading = before each
     * value; a null scrollbarInfo goes through append(Object) and prints as null.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append(kind, decode(""))
            .append(x, "")
            .append(y, "")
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
