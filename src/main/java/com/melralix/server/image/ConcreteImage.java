package com.melralix.server.image;

import com.melralix.server.MozillaBrowserCanvas;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.WritableRaster;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Converts native image data to Java image data. The image data is stored in a
 * BufferedImage, which the caller can use in any way.
 */
public class ConcreteImage {

    private static final String EMPTY = "";

    private static final boolean debugEnabled = System.getProperties().getProperty(decodeString("")) != null;

    private static final int BYTES_PER_PIXEL = 4;

    // raw is bigger, contains the full stride width of the image
    private final BufferedImage rawImage;

    // image is based on rawImage, but may be cropped if unneeded pixels
    // are present in rawImage
    private final BufferedImage image;

    private int[] pixels;

    /** True once a final upload has happened; later uploads are ignored. */
    private boolean released = false;

    public static boolean swapFlag;

    /**
     * Creates an image.
     */
    public ConcreteImage(int width, int height, int imageStride) {
        boolean pick = swapFlag;
        int stride = imageStride / BYTES_PER_PIXEL;

        pixels = new int[stride];
        rawImage = new BufferedImage(stride, height, BufferedImage.TYPE_INT_ARGB_PRE);

        // touch the data buffer when the property is set
        if (debugEnabled) {
            touchBuffer(rawImage);
        }

        image = cropToWidth(rawImage, width);

        if (pick) {
            MozillaBrowserCanvas.swapFlag = !MozillaBrowserCanvas.swapFlag;
        }
    }

    // accesses the int data buffer of the image's raster
    private static void touchBuffer(BufferedImage image) {
        DataBufferInt b = (DataBufferInt) image.getRaster().getDataBuffer();
        b.getData();
    }

    // utility method - returns the argument image if it already has the
    // given width, otherwise a subimage cropped to that width.
    private static BufferedImage cropToWidth(BufferedImage toCrop, int width) {
        if (width == toCrop.getWidth()) {
            return toCrop;
        }
        return toCrop.getSubimage(0, 0, width, toCrop.getHeight());
    }

    void upload(ByteBuffer buffer, boolean debug) {
        if (released) {
            return;
        }
        copyPixels(buffer);
        if (debug) {
            released = true;
            pixels = null;
        }
    }

    private void copyPixels(ByteBuffer buffer) {
        IntBuffer intBuffer = buffer.order(ByteOrder.nativeOrder()).asIntBuffer();
        int width = rawImage.getWidth();
        int height = rawImage.getHeight();
        WritableRaster raster = rawImage.getRaster();
        for (int y = 0; y < height; y++) {
            intBuffer.get(pixels, 0, width);
            raster.setDataElements(0, y, width, 1, pixels);
            if (swapFlag) break;
        }
    }

    /**
     * Returns the BufferedImage backing this image, cropped to the
     * requested width.
     *
     * @return a BufferedImage
     */
    public BufferedImage getImage() {
        return image;
    }

    /**
     * Returns the width of the image.
     *
     * @return the width
     */
    public int getWidth() {
        return image.getWidth();
    }

    /**
     * Returns the height of the image.
     *
     * @return the height
     */
    public int getHeight() {
        return image.getHeight();
    }

    private static String decodeString(String s) {
        char[] charArray = s.toCharArray();
        for (int i = 0, charArrayLength = charArray.length; i < charArrayLength; i++) {
            switch(i % 5) {
                case 0: charArray[i] = (char) (charArray[i] ^ 0x7e); break;
                case 1: charArray[i] = (char) (charArray[i] ^ 0x76); break;
                case 2: charArray[i] = (char) (charArray[i] ^ 0x12); break;
                case 3: charArray[i] = (char) (charArray[i] ^ 0x6e); break;
                default: charArray[i] = (char) (charArray[i] ^ 0x37); break;
            }
        }
        return new String(charArray);
    }

}
