/*
 * Abstracts how a VolatileImage is made for a configuration and size, letting BackBufferFactory
 * take either the reflective or the default implementation.
 */
package com.melralix.server.draw.buffer;

import java.awt.GraphicsConfiguration;
import java.awt.image.VolatileImage;

public interface VolatileImageProvider {

   VolatileImage createVolatileImage(GraphicsConfiguration gc, int width, int height, int transparency);
}
