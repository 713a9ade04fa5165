/*
 * For an action from a ContextMenuItem, finds the link for the item's DOM node and passes its href
 * to MozillaBrowserCanvas.openLink with a second string argument produced by decode. The node
 * itself is used if it is an HTMLAnchorElement. Otherwise canvas.findEnclosingElement looks for
 * the surrounding anchor. Other sources, and nodes with no anchor, are ignored.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLAnchorElement;

/*default*/class OpenLinkActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/OpenLinkActionListener(MozillaBrowserCanvas canvas) {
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
                // The anchor class is resolved by name only once and cached in
                // MozillaBrowserCanvas.anchorElementClass, the same field CopyLinkActionListener
                // uses.
                anchor = (HTMLAnchorElement) canvas.findEnclosingElement(node, MozillaBrowserCanvas.anchorElementClass == null ? (MozillaBrowserCanvas.anchorElementClass = MozillaBrowserCanvas.classForName(decode(""))) : MozillaBrowserCanvas.anchorElementClass);
            }
            if (anchor != null) {
                String url = anchor.getHref();
                MozillaBrowserCanvas.openLink(canvas, url, decode(""));
            }
        }
    }

    /**
     * Returns a string of the same length in which each character is XORed with one of five fixed
     * keys, chosen by its index modulo 5.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int l = chars.length;
        for (int i = 0; i < l; ++i) {
            int index = i;
            char c = chars[index];
            switch (i % 5) {
                case 0 : 
                    c ^= 126;
                    break;
                case 1 : 
                    c ^= 118;
                    break;
                case 2 : 
                    c ^= 72;
                    break;
                case 3 : 
                    c ^= 81;
                    break;
                default : 
                    c ^= 121;
                    break;
            }
            chars[index] = c;
        }
        return new String(chars);
    }
}
