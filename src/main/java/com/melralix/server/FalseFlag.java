/*
 * BooleanFlag variant whose isTrue always answers false.
 */
package com.melralix.server;

final class FalseFlag extends BooleanFlag {

    FalseFlag(String label) {
        super(label, null);
    }

    @Override
    public boolean isTrue() {
        return false;
    }
}
