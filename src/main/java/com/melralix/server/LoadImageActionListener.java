/*
 * For an action from a ContextMenuItem, finds the image for the DOM node that item carries and
 * loads the image's src URL into the same canvas. A node that is already an HTMLImageElement is
 * used as is. Otherwise canvas.findEnclosingElement searches for the surrounding element of the
 * image class. Nothing happens when the source is not a ContextMenuItem, when no image is found,
 * or when the src is null.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLImageElement;

/*default*/class LoadImageActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/LoadImageActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof ContextMenuItem) {
            ContextMenuItem source = (ContextMenuItem) e.getSource();
            Node node = source.getNode();
            HTMLImageElement image = null;
            if (node instanceof HTMLImageElement) {
                image = (HTMLImageElement) node;
            }
            else {
                // The image class is resolved by name only on first use and is then cached in
                // MozillaBrowserCanvas.imageElementClass for later calls.
                image = (HTMLImageElement) canvas.findEnclosingElement(node, MozillaBrowserCanvas.imageElementClass == null ? (MozillaBrowserCanvas.imageElementClass = MozillaBrowserCanvas.classForName(decode(""))) : MozillaBrowserCanvas.imageElementClass);
            }
            if (image != null) {
                String imageSrc = image.getSrc();
                if (imageSrc != null) {
                    this.canvas.loadURL(imageSrc);
                }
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
                    c ^= 74;
                    break;
                case 1 : 
                    c ^= 8;
                    break;
                case 2 : 
                    c ^= 12;
                    break;
                case 3 : 
                    c ^= 73;
                    break;
                default : 
                    c ^= 125;
                    break;
            }
            chars[index] = c;
        }
        return new String(chars);
    }
}
