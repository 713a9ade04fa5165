/*
 * Factory contract for BufferedImages of a given width, height and image type.
 */
package com.melralix.server;

import java.awt.image.BufferedImage;

public interface ImageProvider {
   BufferedImage createImage(int width, int height, int imageType);
}
