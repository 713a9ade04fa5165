/*
 * Read-only float geometry of a rectangle: its left, top, right and bottom edges plus its width
 * and height.
 */
package com.melralix.server.dom.interfaces;

public abstract interface ClientRect 
{
    public abstract float getLeft();
    public abstract float getTop();
    public abstract float getRight();
    public abstract float getBottom();
    public abstract float getWidth();
    public abstract float getHeight();
};
