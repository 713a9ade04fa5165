package com.melralix.swing.event;

import java.awt.Component;

/**
 * <code>KeyEvent</code> represents a key event that occured in the browser.
 * Objects of this class are passed to the methods of KeyListener.
 */
public class KeyEvent extends java.util.EventObject {

    /**
     * These fields are set only in the constructor and have no setters, so every listener reads
     * the same values.
     */
    private int id;

    private int modifiers;

    private int keyCode;

    private char keyChar;

    /**
     * Creates a KeyEvent instance
     * 
     * @param source
     *            the component of the browser
     * @param id
     *            the type of the event
     * @param modifiers
     *            the modifier keys held down
     * @param keyCode
     *            the code of the key
     * @param keyChar
     *            the character of the key
     */
    public KeyEvent(Component source, int id, int modifiers, int keyCode,
            char keyChar) {
        // The source must be a browser Component. EventObject rejects a null source with
        // IllegalArgumentException.
        super(source);
        this.id = id;
        this.modifiers = modifiers;
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }

    /**
     * @return the type of the event.
     */
    public int getID() {
        return id;
    }

    /**
     * @return the modifier keys held down.
     */
    public int getModifiers() {
        return modifiers;
    }

    /**
     * @return the code of the key.
     */
    public int getKeyCode() {
        return keyCode;
    }

    /**
     * @return the character of the key.
     */
    public char getKeyChar() {
        return keyChar;
    }
}
