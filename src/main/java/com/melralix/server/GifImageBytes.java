package com.melralix.server;

/**
 * First of the four parts of the status dialog image that ContentPanel joins.
 * The image bytes were not recovered, so this part is empty.
 */
final class GifImageBytes {
    private static final byte[] DATA = new byte[0];

    private GifImageBytes() {
    }

    /**
     * Returns the one shared array, not a copy, on every call.
     */
    static byte[] getGifBytes() {
        return DATA;
    }
}
