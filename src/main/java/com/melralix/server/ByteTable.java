package com.melralix.server;

/**
 * Third of the four parts of the status dialog image that ContentPanel joins.
 * The image bytes were not recovered, so this part is empty.
 */
final class ByteTable {
    private static final byte[] DATA = new byte[0];

    private ByteTable() {
    }

    /**
     * Returns the one shared array, not a copy, on every call.
     */
    static byte[] getData() {
        return DATA;
    }
}
