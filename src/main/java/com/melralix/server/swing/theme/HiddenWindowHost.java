/*
 * Keeps one hidden JWindow that hosts a single component. show sizes the component and the window,
 * then makes the window visible; hide disposes of the window so the next show creates a new one.
 */
package com.melralix.server.swing.theme;

import java.awt.Component;

import javax.swing.JWindow;

/**
 * Class used to create hidden windows, host a swing component and dispose of it.
 * Used for theming.
 */
public class HiddenWindowHost {
    private JWindow window = null;
    private Component content = null;

    public void show(Component c, int w, int h) {
        c.setSize(w, h);
        ensureWindow();

        // The content pane is rebuilt only when a different component is passed in, so repeated
        // calls with the same component just resize it.
        if (c != content) {
            content = c;
            window.getContentPane().removeAll();
            window.getContentPane().add(c);
        }

        window.setSize(w, h);
        window.setVisible(true);
    }

    private void ensureWindow() {
        if (window == null) {
            window = new JWindow();
            // Placed at the largest possible coordinates, so the window stays off screen even
            // while it is visible.
            window.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }

    public void hide() {
        if (window != null) {
            window.setVisible(false);
            window.dispose();
            window = null;
            content = null;
        }
    }
}
