/*
 * Command that shows or hides a Swing component as a plugin window through the native library.
 * Along with the window pointer and the component, it passes the canvas tree lock and whether the
 * caller is on the event dispatch thread, checked when execute runs rather than at construction.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class SwingWindowPluginTask extends BrowserCommand {

    private final boolean show;
    private final SwingWindowPointer window;
    private final Component component;

    public SwingWindowPluginTask(MozillaBrowserCanvas canvas,
            final SwingWindowPointer window, final boolean show,
            final Component component) {
        super(canvas);
        this.show = show;
        this.window = window;
        this.component = component;
    }

    public boolean execute() {
        NativeMozillaLibrary.swingWindowPluginManage(window, show, component, canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
        return false;
    }
}
