/*
 * Closes a CloseableWindow when its AWT window is about to close, turning the windowClosing event
 * into a call to close.
 */
package com.melralix.server;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter
{
    private final CloseableWindow target;

    WindowCloseAdapter(CloseableWindow target)
    {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent windowEvent)
    {
        target.close();
    }
}
