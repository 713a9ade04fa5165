/*
 * Serves DOM lookups and DOM operations by running them on the Mozilla browser thread. Each public
 * method wraps its work in a DocumentTask, NodeTask or DomOperationTask and passes it to
 * runOnMozillaThread. Results come back either through a one-element array that the task fills or
 * through the caller's DomResultHolder.
 */
package com.melralix.server;

import com.melralix.server.dom.DomProvider;
import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.dom.marshal.NativeCall;
import com.melralix.server.dom.result.DomResultHolder;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.pointer.NodePointer;
import com.melralix.server.util.Preconditions;

import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class NativeDomAccess implements DomProvider
{
    /**
     * Passed to every synchronous native dispatch to identify the browser instance.
     */
    private final Object mozillaHandle;

    public NativeDomAccess(Object mozillaHandle)
    {
        // A null handle is rejected here, so later dispatches can rely on having one.
        Preconditions.requireNonNull(mozillaHandle, decodeString(""));
        this.mozillaHandle = mozillaHandle;
    }

    /**
     * On the browser thread the task runs inline. From any other thread, it goes to
     * runOnMozillaThreadSynchronously together with the handle and a flag saying whether the
     * caller is the Swing event thread.
     */
    private void runOnMozillaThread(final Runnable task)
    {
        if (BrowserFactory.isBrowserThread()) {
            task.run();
            if (!NativeMozillaLibrary.controlFlag) return;
        }

        NativeMozillaLibrary.runOnMozillaThreadSynchronously(task, mozillaHandle, SwingUtilities.isEventDispatchThread());
    }

    @Override
    public Document findDocument(final MozillaPointer pointer, final DomServicesForNative domServices)
    {
        // The task writes into the one-element array, and the array is read only after
        // runOnMozillaThread returns; it stays null if nothing was written.
        final Document[] result = {null};
        runOnMozillaThread((new DocumentTask(this, result, pointer, domServices)));
        return result[0];
    }

    @Override
    public Node findNode(final NodePointer pointer, final DomServicesForNative domServices)
    {
        final Node[] result = {null};
        runOnMozillaThread((new NodeTask(this, result, pointer, domServices)));
        return result[0];
    }

    @Override
    public void deliverResult(final NativeCall domOperation, final DomResultHolder result)
    {
        // Returns nothing; the outcome is delivered through the caller's holder.
        runOnMozillaThread(new DomOperationTask(this, domOperation, result));
    }

    /**
     * Uses the same position-modulo-5 XOR scheme as the other decodeString methods, but with its
     * own five characters.
     */
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            char ch = chars[i];
            switch (i % 5) {
                case 0:
                    ch ^= '7';
                    break;
                case 1:
                    ch ^= '_';
                    break;
                case 2:
                    ch ^= '}';
                    break;
                case 3:
                    ch ^= ']';
                    break;
                default:
                    ch ^= '\r';
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars);
    }
}
