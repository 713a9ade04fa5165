package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class LoadUrlActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/LoadUrlActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof LinkSource) {
            LinkSource source = (LinkSource) e.getSource();
            String url = source.getLabel();
            if (url != null) {
                this.canvas.loadURL(url);
            }
        }
    }
}
