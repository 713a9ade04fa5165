/*
 * Action listener that treats the label of the ContextMenuItem that fired it as a URL and loads it
 * into the canvas. Other sources, and items with a null label, are ignored.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class LoadUrlActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/LoadUrlActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof ContextMenuItem) {
            ContextMenuItem source = (ContextMenuItem) e.getSource();
            String url = source.getItemLabel();
            if (url != null) {
                this.canvas.loadURL(url);
            }
        }
    }
}
