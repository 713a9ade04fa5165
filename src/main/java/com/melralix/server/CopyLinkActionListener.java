/*
 * When an action comes from a ContextMenuItem, finds the link for the DOM node that item carries
 * and puts the link's href on the system clipboard as plain text. The node is used directly if it
 * is an HTMLAnchorElement. Otherwise canvas.findEnclosingElement is asked for the surrounding
 * element of the anchor class. Actions from other sources, and nodes with no anchor, are ignored.
 */
package com.melralix.server;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLAnchorElement;

/*default*/class CopyLinkActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/CopyLinkActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof ContextMenuItem) {
            ContextMenuItem source = (ContextMenuItem) e.getSource();
            Node node = source.getNode();
            HTMLAnchorElement anchor = null;
            if (node instanceof HTMLAnchorElement) {
                anchor = (HTMLAnchorElement) node;
            }
            else {
                // The anchor class is resolved by name only on first use. Later calls reuse the
                // cached MozillaBrowserCanvas.anchorElementClass, which OpenLinkActionListener
                // also fills and reads.
                anchor = (HTMLAnchorElement) canvas.findEnclosingElement(node, MozillaBrowserCanvas.anchorElementClass == null ? (MozillaBrowserCanvas.anchorElementClass = MozillaBrowserCanvas.classForName(decode(""))) : MozillaBrowserCanvas.anchorElementClass);
            }
            if (anchor != null) {
                String urlToCopy = anchor.getHref();
                StringSelection selectedUrl = new StringSelection(urlToCopy);
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                // A null owner means nothing is notified when another application later replaces
                // the clipboard contents.
                clipboard.setContents(selectedUrl, null);
            }
        }
    }

    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int l = chars.length;
        for (int i = 0; i < l; ++i) {
            int index = i;
            char c = chars[index];
            switch (i % 5) {
                case 0 : 
                    c ^= 110;
                    break;
                case 1 : 
                    c ^= 103;
                    break;
                case 2 : 
                    c ^= 64;
                    break;
                case 3 : 
                    c ^= 99;
                    break;
                default : 
                    c ^= 34;
                    break;
            }
            chars[index] = c;
        }
        return new String(chars);
    }
}
