/*
 * Integer event-type codes stored in a NativeKeyEvent; TYPE_NONE is the type carried by
 * NativeKeyEvent.EMPTY.
 */
package com.melralix.server.keyinput;

class KeyEventType {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_PRESS = 256;
    public static final int TYPE_RELEASE = 257;
    public static final int TYPE_CHAR = 258;

}
