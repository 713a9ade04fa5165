package com.melralix.swing.event;

import com.melralix.swing.IBrowserCanvas;

/**
 * <code>WindowEvent</code> represents a window event of the browser: a new
 * window, a resize or a close. Objects of this class are passed to the
 * methods of WindowListener.
 */
public class WindowEvent extends java.util.EventObject {

    /**
     * Width and height read 0 until their setters are called, so they hold values only when the
     * sender sets them.
     */
    private int width;

    private int height;

    /**
     * Stays null unless setPopupBrowser is called; onNewWindow reads the new window's browser from
     * here.
     */
    private IBrowserCanvas popupBrowser = null;

    /**
     * Creates a WindowEvent instance
     * 
     * @param source
     *            the source of the WindowEvent
     */
    public WindowEvent(Object source) {
        super(source);
    }

    /**
     * @return the width of the window.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width of the window.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return the height of the window.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height of the window.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @return the browser of the new window, if any.
     */
    public IBrowserCanvas getPopupBrowser() {
        return popupBrowser;
    }

    /**
     * Sets the browser of the new window.
     */
    public void setPopupBrowser(IBrowserCanvas popupBrowser) {
        this.popupBrowser = popupBrowser;
    }
}
