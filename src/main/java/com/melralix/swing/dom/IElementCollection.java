package com.melralix.swing.dom;

/**
 * An IElementCollection is an ordered list of IElement objects.
 */
public interface IElementCollection {
    /**
     * Gets the element at the given index.
     * 
     * @param index
     *            The index of the element, starting at 0.
     * @return the element at the given index.
     */
    IElement item(int index);

    /**
     * @return the number of elements in this collection.
     */
    int length();

    /**
     * Gets the elements of this collection with the given tag name.
     * 
     * @param tagName
     *            The tag name to look for.
     * @return an IElementCollection of the matching elements.
     */
    IElementCollection tags(String tagName);
}
