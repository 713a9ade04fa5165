/*
 * Links this code to the system clipboard. setTransferable stores the given contents and places
 * them on the clipboard with this object as owner. getText reads plain text back and returns it
 * with its newlines normalized.
 */
package com.melralix.server.swing;

import com.melralix.server.util.Newlines;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class SwingClipboard implements ClipboardOwner {

    protected SwingClipboardTransferable contents;


    
    public void clearContents() {
    }

    
    public void setTransferable( SwingClipboardTransferable transferable ) {
        this.contents = transferable;

        Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents( transferable, /*owner*/  this );
    }


    public String getText() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transferable = clipboard.getContents(null);
        // The text starts empty, so missing contents, a clipboard without a string flavor or a
        // failed read all give an empty string instead of null or an exception.
        String text = "";
        if ( transferable != null && transferable.isDataFlavorSupported( DataFlavor.stringFlavor ) ) {
            try {
                text = (String)transferable.getTransferData( DataFlavor.stringFlavor );
            }
            catch (Exception e) {
                text = "";
            }
        }

        return Newlines.normalizeNewlines(text);
    }
    
    public void lostOwnership( Clipboard clipboard, Transferable transferable ) {
        // do nothing.
    }
}
