package com.melralix.server.dom;

import com.melralix.server.dom.marshal.NativeCall;
import com.melralix.server.dom.result.DomResultHolder;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.pointer.NodePointer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A source of documents and nodes which may be looked up by pointers,
 * and to which results of native calls may be delivered.
 */
public interface DomProvider {

    public Document findDocument( MozillaPointer nativePointer, DomServicesForNative services );

    public Node findNode( NodePointer nativePointer, DomServicesForNative services );

    public void deliverResult( NativeCall nativeRequest, DomResultHolder result );

}
