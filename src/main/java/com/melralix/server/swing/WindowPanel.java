/*
 * AWT panel for a SwingWindow that calls SwingWindow.updateNativeBoundsOf after each paint.
 */
package com.melralix.server.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * <p>
 * 白色背景的面板, 每次绘制后通知所属窗口
 * </p>
 * 
 */
class WindowPanel extends Panel {

    private final SwingWindow window;

    WindowPanel(SwingWindow window) {
        super();
        this.window = window;
    }

    public void paint(Graphics g) {
        super.paint(g);
        SwingWindow.updateNativeBoundsOf(window);
    }

    public void removeNotify() {
        super.removeNotify();
    }

    public void addNotify() {
        super.addNotify();
        // The background is set only once the peer exists, and again each time the panel is made
        // displayable.
        setBackground(Color.white);
    }
}
