/*
 * BooleanFlag variant whose isTrue always answers true.
 */
package com.melralix.server;

final class TrueFlag extends BooleanFlag {

    TrueFlag(String label) {
        super(label, null);
    }

    @Override
    public boolean isTrue() {
        return true;
    }
}
