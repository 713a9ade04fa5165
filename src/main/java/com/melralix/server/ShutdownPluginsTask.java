/*
 * Shuts down each plugin in the given array through the native library, then stores a fresh Object
 * as the result so that a caller reading the result can tell the work is done.
 */
package com.melralix.server;

import com.melralix.server.pointer.PluginPortPointer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ShutdownPluginsTask extends ResultCommand
{

    public ShutdownPluginsTask(PluginPortPointer plugins[])
    {
        // No canvas is passed on, so the lock comes from a JPanel created in execute.
        super(null);
        this.plugins = plugins;
    }

    public boolean execute()
    {
        // A null array skips the shutdown but still sets the completion result.
        if (plugins != null)
        {
            JPanel panel = new JPanel();
            for (int i = 0; i < plugins.length; i++)
            {
                NativeMozillaLibrary.shutdownPlugin(plugins[i], panel.getTreeLock(), SwingUtilities.isEventDispatchThread());
                // When NativeMozillaLibrary.branchFlag is set, only the first plugin is shut down.
                if (NativeMozillaLibrary.branchFlag)
                {
                    break;
                }
            }
        }
        setResult(new Object());
        return false;
    }

    private final PluginPortPointer plugins[];
}
