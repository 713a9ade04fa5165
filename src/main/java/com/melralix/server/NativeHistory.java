/*
 * Exposes a native browser history through IHistory by forwarding every call, with its
 * HistoryPointer, to NativeMozillaLibrary. The count, index, maximum-length and page reads also
 * pass the owner object and whether the caller is on the Swing event thread. The native history is
 * released when this object is finalized.
 */
package com.melralix.server;

import com.melralix.server.pointer.HistoryPointer;
import com.melralix.swing.IHistory;
import com.melralix.swing.IHistoryPage;

import javax.swing.SwingUtilities;

public class NativeHistory implements IHistory
{
    private final HistoryPointer pointer;
    private final Object owner;

    NativeHistory(HistoryPointer pointer, Object owner)
    {
        this.pointer = pointer;
        this.owner = owner;
    }

    /**
     * The release happens only when the garbage collector finalizes this object, at no fixed time.
     */
    @Override
    protected void finalize() throws Throwable
    {
        NativeMozillaLibrary.releaseHistory(pointer);
    }

    @Override
    public void clearHistory(int mode)
    {
        NativeMozillaLibrary.historyClearEntries(pointer, mode);
    }

    @Override
    public int getCount()
    {
        return NativeMozillaLibrary.historyGetCount(pointer, owner, SwingUtilities.isEventDispatchThread());
    }

    @Override
    public int getIndex()
    {
        return NativeMozillaLibrary.historyGetIndex(pointer, owner, SwingUtilities.isEventDispatchThread());
    }

    @Override
    public int getMaxLength()
    {
        return NativeMozillaLibrary.historyGetMaxLength(pointer, owner, SwingUtilities.isEventDispatchThread());
    }

    @Override
    public IHistoryPage getPageAtIndex(int index, boolean forward)
    {
        return NativeMozillaLibrary.historyGetPageAtIndex(pointer, index, forward, owner, SwingUtilities.isEventDispatchThread());
    }

    @Override
    public void setMaxLength(int maxLength)
    {
        NativeMozillaLibrary.historySetMaxLength(pointer, maxLength);
    }
}
