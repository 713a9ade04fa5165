/*
 * Command that passes an id and a BufferedImage to native makeImageUrl; it is built with a null
 * canvas, and execute never reads it.
 */
package com.melralix.server;

import java.awt.image.BufferedImage;

class MakeImageUrlTask extends BrowserCommand {

    protected int id;
    protected BufferedImage image;

    public MakeImageUrlTask(int id, BufferedImage image) {
        super(null);
        this.id = id;
        this.image = image;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.makeImageUrl(id, image);
        return false;
    }
}
