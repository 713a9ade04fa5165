package com.melralix.server;

/**
 * Second of the four parts of the status dialog image that ContentPanel joins.
 * The image bytes were not recovered, so this part is empty.
 */
final class EncodedPayload {
    private static final byte[] DATA = new byte[0];

    private EncodedPayload() {
    }

    /**
     * Returns the one shared array, not a copy, on every call.
     */
    static byte[] getPayload() {
        return DATA;
    }
}
