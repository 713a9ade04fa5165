package com.melralix.swing.event;

import com.melralix.swing.dom.IElement;

import java.awt.Component;

/**
 * <code>MouseEvent</code> represents a mouse event that occured in the
 * browser. Objects of this class are passed to the methods of MouseListener.
 */
public class MouseEvent extends java.util.EventObject {

    /**
     * Only targetElement can change after construction; the other fields have no setters.
     */
    private int id;

    private int modifiers;

    private int x;

    private int y;

    private int clickCount;

    /**
     * Stays false when the six-argument constructor is used.
     */
    private boolean popupTrigger = false;

    /**
     * Stays null until setTargetElement is called, since neither constructor sets it, so listeners
     * must allow for no element.
     */
    private IElement targetElement = null;

    /**
     * Creates a MouseEvent instance
     * 
     * @param source
     *            the component of the browser
     * @param id
     *            the type of the event
     * @param modifiers
     *            the modifier keys and buttons held down
     * @param x
     *            the x position, relative to the browser
     * @param y
     *            the y position, relative to the browser
     * @param clickCount
     *            the number of clicks
     */
    public MouseEvent(Component source, int id, int modifiers, int x, int y,
            int clickCount) {
        // EventObject throws IllegalArgumentException for a null source.
        super(source);
        this.id = id;
        this.modifiers = modifiers;
        this.x = x;
        this.y = y;
        this.clickCount = clickCount;
    }

    /**
     * Creates a MouseEvent instance
     * 
     * @param source
     *            the component of the browser
     * @param id
     *            the type of the event
     * @param modifiers
     *            the modifier keys and buttons held down
     * @param x
     *            the x position, relative to the browser
     * @param y
     *            the y position, relative to the browser
     * @param clickCount
     *            the number of clicks
     * @param popupTrigger
     *            true if this event is the popup menu trigger
     */
    public MouseEvent(Component source, int id, int modifiers, int x, int y,
            int clickCount, boolean popupTrigger) {
        // Delegating fills the shared fields in one place. Then popupTrigger overwrites its
        // default of false.
        this(source, id, modifiers, x, y, clickCount);
        this.popupTrigger = popupTrigger;
    }

    /**
     * @return the type of the event.
     */
    public int getID() {
        return id;
    }

    /**
     * @return the modifier keys and buttons held down.
     */
    public int getModifiers() {
        return modifiers;
    }

    /**
     * @return the x position, relative to the browser.
     */
    public int getX() {
        return x;
    }

    /**
     * @return the y position, relative to the browser.
     */
    public int getY() {
        return y;
    }

    /**
     * @return the number of clicks.
     */
    public int getClickCount() {
        return clickCount;
    }

    /**
     * @return true if this event is the popup menu trigger.
     */
    public boolean isPopupTrigger() {
        return popupTrigger;
    }

    /**
     * Sets the element under the mouse.
     * 
     * @param targetElement
     *            the element under the mouse.
     */
    public void setTargetElement(IElement targetElement) {
        this.targetElement = targetElement;
    }

    /**
     * @return the element under the mouse, if any.
     */
    public IElement getTargetElement() {
        return targetElement;
    }
}
