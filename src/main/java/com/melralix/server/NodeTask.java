package com.melralix.server;

import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.pointer.NodePointer;

import org.w3c.dom.Node;

class NodeTask implements Runnable
{
    private final NativeDomAccess owner;
    private final Node[] nodes;
    private final NodePointer pointer;
    private final DomServicesForNative services;

    NodeTask(NativeDomAccess owner, Node[] nodes, NodePointer pointer, DomServicesForNative services)
    {
        this.owner = owner;
        this.nodes = nodes;
        this.pointer = pointer;
        this.services = services;
    }

    public void run()
    {
        nodes[0] = NativeMozillaLibrary.getDomNodeFromLegacyNodePointer(pointer, services);
    }
}
