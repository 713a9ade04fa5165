package com.melralix.swing.dom;

import java.awt.geom.Rectangle2D;

import org.w3c.dom.Node;

/**
 * An IElement represents a DOM HTML Element. It can be used to query the
 * properties of the DOM Node, and can be used to set properties on the Node.
 * 
 * An IElement can be turned into a W3C DOM Node via "convertToW3CNode()" method
 * so that it can be used in standard DOM operations. However, an org.w3c.dom.Node
 * can not be passed in to perform IElement operations.
 */
public interface IElement {
   /**
     * Gets the DOM "class" of the element as a String object.
     * 
     * @return the DOM "class" of the element as a String object.
     */
    String getClassName();

    /**
     * Puts the DOM "class" of the element as a String object.
     * 
     * @param classNameStr
     *            the DOM "class" of the element as a String object.
     */
    void putClassName(String classNameStr);

    /**
     * This simulates a click event on the specified IElement.
     */
    void click();

    /**
     * Indicates if this element contains the given element.
     * 
     * @param elementArg
     *            The IElement to be checked against.
     * 
     * @return true if this element contains the given element.
     */
    boolean contains(IElement elementArg);

    /**
     * Indicates the value of the specified attribute of the given element.
     * 
     * @param attrName
     *            The name of the attribute to retrieve.
     * @param caseInsensitive
     *            The case sensitivity flag.
     * @return the value of the specified attribute of the given element.
     */
    String getAttribute(String attrName, long caseInsensitive);

    /**
     * This method retrieves a string value from the ID property if the ID
     * attribute has been set for the specified IElement.
     * 
     * @return The string value from the ID property if the ID attribute has
     *         been set for the current element.
     */
    String getId();

    /**
     * This method stores a string value in the id property of this IElement in
     * order to provide a unique string identifier for the element.
     * 
     * @param newId
     *            A string that uniquely identifies this element, preferably
     *            unique to the whole document.
     */
    void putId(String newId);

    /**
     * This method retrieves an HTML representation of the current IElement and
     * its contents.
     * 
     * @return The HTML content contained by the element.
     */
    String getInnerHTML();

    /**
     * This method sets the HTML contents of the current IElement.
     * 
     * @param newInnerHTML
     *            The HTML value to insert into the element.
     */
    void putInnerHTML(String newInnerHTML);

    /**
     * This method inserts the given HTML text at the given position.
     * 
     * @param where
     *            Specifies where to insert the string, in relation to the
     *            calling element. possible values are { "beforeBegin",
     *            "afterBegin", "beforeEnd", "afterEnd"}
     * @param text
     *            The text to insert.
     */
    void insertAdjacentHTML(String where, String text);

    /**
     * This method retrieves the language of the specified IElement.
     * 
     * @return The language of the current element.
     */
    String getLang();

    /**
     * This method sets the language code for the current IElement.
     * 
     * @param newLang
     *            A string indicating the new language.
     */
    void putLang(String newLang);

    /**
     * Retrieves the height of the rendered element.
     * 
     * @return The height of the element in pixels, relative to the layout.
     */
    long getOffsetHeight();

    /**
     * This method retrieves the calculated left position of the IElement
     * relative to the layout.
     * 
     * @return The calculated left position of the element in relation to the
     *         layout.
     */
    long getOffsetLeft();

    /**
     * This method retrieves the element from which the offsets of this
     * IElement are calculated.
     * 
     * @return The offset parent element.
     */
    IElement getOffsetParent();

    /**
     * This method retrieves the calculated top position of the IElement, in
     * pixels, relative to the layout.
     * 
     * @return The calculated top position of the element relative to the
     *         layout.
     */
    long getOffsetTop();

    /**
     * This method retrieves the calculated width of the element relative to the
     * layout.
     * 
     * @return The width of the element in pixels, relative to the layout.
     */
    long getOffsetWidth();

    /**
     * This method retrieves the HTML content and the containing tags, including
     * the current element.
     * 
     * @return The content contained within the current tag, including the
     *         element tags themselves.
     */
    String getOuterHTML();

    /**
     * This method sets the HTML content and the containing tags, including the
     * current element.
     * 
     * @param newHTML
     *            The HTML contents to insert, including the wrapping tag itself
     *            (e.g. <body>content</body>).
     */
    void putOuterHTML(String newHTML);

    /**
     * Retrieves the immediate parent element in the hierarchy.
     * 
     * @return The parentElement contains this element.
     */
    IElement getParentElement();

    /**
     * This method removes the specified attribute from an element.
     * 
     * @param strAttributeName
     *            The name of the attribute.
     * @param caseInsensitive
     *            The case sensitivity flag.
     * @return true if the attribute removal was successful, false otherwise.
     */
    boolean removeAttribute(String strAttributeName, long caseInsensitive);

    /**
     * This method adds a new attribute or changes the value of an existing
     * attribute on the specified element.
     * 
     * @param strAttributeName
     *            The name of the attribute.
     * @param value
     *            The value of the attribute.
     * @param caseInsensitive
     *            The case sensitivity flag.
     */
    void setAttribute(String strAttributeName, Object value,
            long caseInsensitive);

    /**
     * This method retrieves the ordinal position of the object, in source
     * order, as the object appears in the document's all collection.
     * 
     * @return The index of the current element in the document.all collection.
     */
    long getSourceIndex();

    /**
     * This method retrieves the tag name for the current element.
     * 
     * @return The tag name for the current element.
     */
    String getTagName();

    /**
     * This method retrieves the advisory title information of the current
     * element.
     * 
     * @return The value of the element's 'title' attribute.
     */
    String getTitle();

    /**
     * This method specifies the advisory title information of the current
     * element.
     * 
     * @param newTitle
     *            The new title for the element.
     */
    void putTitle(String newTitle);

    /**
     * @return An IElementCollection of the children elements.
     */
    IElementCollection getChildElements();

    /**
     * @return true if this IElement is a text node.
     */
    boolean isTextNode();

    /**
     * @return a String representing the internal text data of this node.
     */
    String getTextNodeText();

    /**
     * Gets the 'value' of an Input'ish element.
     * 
     * @return the value of the element.
     */
    String getValue();

    /**
     * Sets the 'value' of an Input'ish element.
     * 
     * @param newValue the new value.
     */
    void setValue(String newValue);

    /**
     * Get the bounding client rect of an IElement.
     * 
     * @return the Rectangle2D representing the Result
     */
    Rectangle2D getBoundingClientRect();

    /**
     * Returns a string representation of this element. 
     * 
     * @return a string representation of this IElement
     */
    String toString();

    String[] getAttributes();

    Node convertToW3CNode();

    /**
     * Indicates if this IElement represents the same node as another.
     * 
     * @param o The other element
     * @return true or false
     */
    boolean equals(IElement o);
}
