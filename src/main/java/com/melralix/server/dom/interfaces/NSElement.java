/*
 * An element contract that exposes only the rectangle bounding the element.
 */
package com.melralix.server.dom.interfaces;

public interface NSElement
{
    ClientRect getBoundingClientRect();
}
