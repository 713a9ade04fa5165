/*
 * Holds image dimensions and builds one ConcreteImage on the first refresh, then uploads each new
 * pixel buffer into that same image.
 */
package com.melralix.server.image;

import com.melralix.server.MozillaBrowserCanvas;

import java.nio.ByteBuffer;

public class ImageWrapper {

    private ConcreteImage image;

    private final int width;

    private final int height;

    private final int stride;

    public ImageWrapper(int newWidth, int newHeight, int newImageStride) {
        boolean pick = ConcreteImage.swapFlag;
        width = newWidth;
        height = newHeight;
        stride = newImageStride;
        if (MozillaBrowserCanvas.swapFlag) {
            ConcreteImage.swapFlag = !pick;
        }
    }

    public ConcreteImage refresh(ByteBuffer buffer, boolean debug) {
        ConcreteImage result;
        result = getOrCreateImage();
        // Null means creation failed; the buffer is then dropped and null goes back to the caller.
        if (result != null) {
            // With debug true, ConcreteImage marks itself released and ignores any later upload.
            result.upload(buffer, debug);
        }
        return result;
    }

    /**
     * If allocation throws OutOfMemoryError, image stays null and creation is tried again on the
     * next refresh.
     */
    private ConcreteImage getOrCreateImage() {
        if (image == null) {
            try {
                image = new ConcreteImage(width, height, stride);
            } catch (OutOfMemoryError e) {
            }
        }
        return image;
    }
}
