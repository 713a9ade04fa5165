package com.melralix.swing.dom;

/**
 * An IRange represents a DOM Range: a part of a document between a start
 * and an end boundary point.
 */
public interface IRange {
    /**
     * Sets the start of the range.
     * 
     * @param parent
     *            The container of the start point.
     * @param offset
     *            The offset of the start point within the container.
     */
    void setStart(IElement parent, int offset);

    /**
     * Sets the start of the range before the given element.
     * 
     * @param refNode
     *            The reference element.
     */
    void setStartBefore(IElement refNode);

    /**
     * Sets the start of the range after the given element.
     * 
     * @param refNode
     *            The reference element.
     */
    void setStartAfter(IElement refNode);

    /**
     * Sets the end of the range.
     * 
     * @param parent
     *            The container of the end point.
     * @param offset
     *            The offset of the end point within the container.
     */
    void setEnd(IElement parent, int offset);

    /**
     * Sets the end of the range before the given element.
     * 
     * @param refNode
     *            The reference element.
     */
    void setEndBefore(IElement refNode);

    /**
     * Sets the end of the range after the given element.
     * 
     * @param refNode
     *            The reference element.
     */
    void setEndAfter(IElement refNode);

    /**
     * Collapses the range to one of its boundary points.
     * 
     * @param toStart
     *            true to collapse to the start, false to collapse to the end.
     */
    void collapse(boolean toStart);

    /**
     * Removes the contents of the range from the document.
     */
    void deleteContents();

    /**
     * Moves the contents of the range into the given element, and puts that
     * element at the place of the range.
     * 
     * @param newParent
     *            The element that will surround the contents.
     */
    void surroundContents(IElement newParent);

    /**
     * @return the container of the start point.
     */
    IElement getStartContainer();

    /**
     * @return the container of the end point.
     */
    IElement getEndContainer();

    /**
     * @return the offset of the start point within its container.
     */
    int getStartOffset();

    /**
     * @return the offset of the end point within its container.
     */
    int getEndOffset();

    /**
     * @return the deepest element that contains both boundary points.
     */
    IElement getCommonAncestorContainer();

    /**
     * Returns the text contained by the range.
     * 
     * @return the text contained by the range.
     */
    String toString();
}
