/*
 * A Runnable that fetches the DOM Document for a pointer through the native library. It writes the
 * result into slot 0 of a caller-supplied array, so a caller that runs it on another thread can
 * read the result afterwards.
 */
package com.melralix.server;

import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.pointer.MozillaPointer;

import org.w3c.dom.Document;

class DocumentTask implements Runnable
{
    private final NativeDomAccess owner;
    private final Document[] documents;
    private final MozillaPointer pointer;
    private final DomServicesForNative services;

    DocumentTask(NativeDomAccess owner, Document[] documents, MozillaPointer pointer, DomServicesForNative services)
    {
        this.owner = owner;
        this.documents = documents;
        this.pointer = pointer;
        this.services = services;
    }

    public void run()
    {
        // The array needs at least one element; the caller reads index 0 once the task has run.
        documents[0] = NativeMozillaLibrary.getDomDocument(pointer, services);
    }
}
