/*
 * Answers clipboard queries against a native transferable, either whether it supports a data
 * flavour or what bytes it holds for that flavour. The action code picks the query, the flavour's
 * human-presentable name is what the native side matches on, and the answer is placed in the
 * result slot. With no canvas of its own, it takes its lock from the canvas that is current when
 * it is built.
 */
package com.melralix.server;

import com.melralix.server.pointer.TransferablePointer;

import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;

import javax.swing.SwingUtilities;

public class ClipboardRequest extends ResultCommand
{

    private final TransferablePointer transferable;
    private final int action;
    private final DataFlavor flavor;
    private final Object treeLock;

    public ClipboardRequest(TransferablePointer transferable, DataFlavor flavor, int action)
    {
        // No canvas is passed on, so execute must not use the inherited canvas field.
        super(null);
        this.transferable = transferable;
        this.action = action;
        this.flavor = flavor;
        // The lock comes from whichever canvas BrowserFactory reports as current at construction
        // time, not at execution time.
        treeLock = BrowserFactory.getCurrentCanvas().getTreeLock();
    }

    public boolean execute()
    {
        boolean branchFlag = NativeMozillaLibrary.branchFlag;
        if (transferable != null && transferable.isNotNull())
        {
            switch (action)
            {
            // The flavour check stores Integer 1 when supported and 0 otherwise.
            case ACTION_CHECK_FLAVOUR:
                String name = flavor.getHumanPresentableName();
                boolean supported = NativeMozillaLibrary.swingTransferableIsFlavourSupported(transferable, name, treeLock, SwingUtilities.isEventDispatchThread());
                setResult(new Integer(supported ? 1 : 0));
                if (!branchFlag)
                {
                    break;
                }

            // A null answer from the native side becomes a null result rather than an empty
            // stream.
            case ACTION_GET_DATA:
                byte bytes[] = null;
                String flavorName = flavor.getHumanPresentableName();
                Object transferData = NativeMozillaLibrary.swingTransferableGetData(transferable, flavorName, treeLock, SwingUtilities.isEventDispatchThread());
                if (transferData == null)
                {
                    setResult(null);
                    if (!branchFlag)
                    {
                        break;
                    }
                }
                // The native data is cast to a byte array, so any other non-null type throws
                // ClassCastException.
                bytes = (byte[])transferData;
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                setResult(stream);
            }
            if (!branchFlag)
            {
                return false;
            }
        }
        // A null transferable, or one whose pointer is not set, yields a null result.
        setResult(null);
        return false;
    }

    /**
     * Selects the flavour check in execute; any value other than these two leaves the switch
     * without setting a result.
     */
    public static final int ACTION_CHECK_FLAVOUR = 1;
    public static final int ACTION_GET_DATA = 2;
}
