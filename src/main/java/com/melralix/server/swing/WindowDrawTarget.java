/*
 * DrawTarget backed by a SwingWindow. Commands drawn here are handed to the window, while
 * sub-targets are separate DefaultDrawTarget objects that share this target's font render context.
 */
package com.melralix.server.swing;

import com.melralix.server.draw.DefaultDrawTarget;
import com.melralix.server.draw.DrawTarget;
import com.melralix.server.draw.RenderMode;
import com.melralix.server.swing.drawtypes.DrawCommand;
import com.melralix.server.util.Preconditions;

import java.awt.font.FontRenderContext;

class WindowDrawTarget implements DrawTarget {
    private final SwingWindow window;

    private final FontRenderContext fontRenderContext;

    public WindowDrawTarget(SwingWindow window, FontRenderContext context) {
        // Both arguments are checked for null up front, so later draw and font calls can rely on
        // them.
        Preconditions.requireNonNull(window, decodeString(""));
        Preconditions.requireNonNull(context, decodeString(""));
        this.window = window;
        this.fontRenderContext = context;
    }

    public void draw(DrawCommand command) {
        window.addDrawCommand(command);
    }

    public DrawTarget subTarget(RenderMode mode, int width, int height) {
        // The sub-target is not tied to the window; reusing the same FontRenderContext keeps text
        // measured there consistent with text measured here.
        return new DefaultDrawTarget(getFontRenderContext(), mode, width, height);
    }

    public FontRenderContext getFontRenderContext() {
        return fontRenderContext;
    }

    private static String decodeString(String encodedString) {
        char[] chars = encodedString.toCharArray();
        for (int i = 0, j = chars.length; i < j; i++)
            chars[i] = (char) (chars[i] ^ "vAr^;"
                    .charAt(i % 5));
        return new String(chars);
    }
}
