/*
 * Native key codes that KeyEventMapper writes into pressed and released events, with KEY_NONE
 * marking a key that has no native code. Most values match the AWT VK code for the same key;
 * Enter, Insert and Delete differ, since AWT uses 10, 155 and 127 for them.
 */
package com.melralix.server.keyinput;

class VirtualKeys {

    public static final int KEY_NONE        = 0;

    public static final int KEY_BACKSPACE   = 8;
    public static final int KEY_TAB         = 9;
    public static final int KEY_ENTER       = 13;
    public static final int KEY_ESCAPE      = 27;

    public static final int KEY_SPACE       = 32;

    public static final int KEY_LEFT        = 37;
    public static final int KEY_UP          = 38;
    public static final int KEY_RIGHT       = 39;
    public static final int KEY_DOWN        = 40;

    public static final int KEY_PAGE_UP     = 33;
    public static final int KEY_PAGE_DOWN   = 34;
    public static final int KEY_END         = 35;
    public static final int KEY_HOME        = 36;

    public static final int KEY_INSERT      = 45;
    public static final int KEY_DELETE      = 46;

}
