package com.melralix.swing.dom;

import com.melralix.swing.event.ScrollPositionListener;

/**
 * An IDocument represents a DOM HTML Document. It can be used to query and
 * set the properties of the document and to reach its elements.
 * 
 * @see com.melralix.swing.IBrowserCanvas#getDocument()
 */
public interface IDocument {
    /**
     * @return the element that has the focus.
     */
    IElement getActiveElement();

    /**
     * @return the colour of active links.
     */
    String getAlinkColour();

    /**
     * Sets the colour of active links.
     * 
     * @param alink
     *            the new colour.
     */
    void putAlinkColour(String alink);

    /**
     * @return an IElementCollection of all elements of the document.
     */
    IElementCollection getAll();

    /**
     * @return an IElementCollection of the anchors of the document.
     */
    IElementCollection getAnchors();

    /**
     * @return an IElementCollection of the applets of the document.
     */
    IElementCollection getApplets();

    /**
     * @return the background colour of the document.
     */
    String getBgColour();

    /**
     * Sets the background colour of the document.
     * 
     * @param bgcolor
     *            the new colour.
     */
    void putBgColour(String bgcolor);

    /**
     * @return the body element of the document.
     */
    IElement getBody();

    /**
     * @return the character set of the document.
     */
    String getCharSet();

    /**
     * Closes an output stream opened with open().
     */
    void close();

    /**
     * @return the cookies of the document.
     */
    String getCookie();

    /**
     * Sets a cookie of the document.
     * 
     * @param cookie
     *            the cookie string.
     */
    void putCookie(String cookie);

    /**
     * Creates a new element.
     * 
     * @param tagName
     *            the tag name of the new element.
     * @return the new element.
     */
    IElement createElement(String tagName);

    /**
     * @return the domain of the document.
     */
    String getDomain();

    /**
     * Gets the element at the given point.
     * 
     * @param x
     *            the x coordinate.
     * @param y
     *            the y coordinate.
     * @return the element at the given point.
     */
    IElement elementFromPoint(long x, long y);

    /**
     * @return an IElementCollection of the embeds of the document.
     */
    IElementCollection getEmbeds();

    /**
     * @return the text colour of the document.
     */
    String getFgColour();

    /**
     * Sets the text colour of the document.
     * 
     * @param fgcolor
     *            the new colour.
     */
    void putFgColour(String fgcolor);

    /**
     * @return the date the document file was last modified.
     */
    String getFileModifiedDate();

    /**
     * @return an IElementCollection of the forms of the document.
     */
    IElementCollection getForms();

    /**
     * @return an IElementCollection of the images of the document.
     */
    IElementCollection getImages();

    /**
     * @return the colour of links.
     */
    String getLinkColour();

    /**
     * Sets the colour of links.
     * 
     * @param link
     *            the new colour.
     */
    void putLinkColour(String link);

    /**
     * @return an IElementCollection of the links of the document.
     */
    IElementCollection getLinks();

    /**
     * @return the URL of the page that linked to the document.
     */
    String getReferrer();

    /**
     * @return the style sheets of the document.
     */
    IStyleSheet[] getStyleSheets();

    /**
     * @return the title of the document.
     */
    String getTitle();

    /**
     * Sets the title of the document.
     * 
     * @param title
     *            the new title.
     */
    void putTitle(String title);

    /**
     * @return the URL of the document.
     */
    String getURL();

    /**
     * @return the colour of visited links.
     */
    String getVlinkColour();

    /**
     * Sets the colour of visited links.
     * 
     * @param color
     *            the new colour.
     */
    void putVlinkColour(String color);

    /**
     * Opens an output stream for write() and writeln().
     */
    void open();

    /**
     * Writes HTML text into the document.
     * 
     * @param html
     *            the HTML text.
     */
    void write(String html);

    /**
     * Writes HTML text followed by a new line into the document.
     * 
     * @param html
     *            the HTML text.
     */
    void writeln(String html);

    /**
     * @return the selected text of the document.
     */
    String getSelectedText();

    /**
     * @return a new IRange of the document.
     */
    IRange createRange();

    /**
     * @return the selection of the document as an IRange.
     */
    IRange getSelectionAsRange();

    /**
     * Gets the element with the given id.
     * 
     * @param id
     *            the id to look for.
     * @return the element with the given id.
     */
    IElement getElementById(String id);

    /**
     * @return the documents of the frames of this document.
     */
    IDocument[] getChildFrames();

    /**
     * Indicates if this IDocument represents the same document as another.
     * 
     * @param document
     *            The other document
     * @return true or false
     */
    boolean equals(IDocument document);

    /**
     * Adds a listener that is told when the scroll position of the document
     * changes.
     * 
     * @param listener
     *            the listener to add.
     */
    void addScrollPositionListener(ScrollPositionListener listener);

    /**
     * Removes a listener added with addScrollPositionListener.
     * 
     * @param listener
     *            the listener to remove.
     */
    void removeScrollPositionListener(ScrollPositionListener listener);

    /**
     * Scrolls the document to the given position.
     * 
     * @param left
     *            the x position.
     * @param top
     *            the y position.
     */
    void scrollTo(long left, long top);

    /**
     * Executes an editing command on the document.
     * 
     * @param command
     *            the command.
     * @param doUIshow
     *            true to show the user interface of the command.
     * @param value
     *            the value of the command.
     */
    void execCommand(String command, boolean doUIshow, String value);

    /**
     * Deletes the selected text of the document.
     */
    void deleteSelectedText();

    /**
     * @return the source of the document.
     */
    String getDocumentSource();
}
