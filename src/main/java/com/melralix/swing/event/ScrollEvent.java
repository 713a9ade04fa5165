package com.melralix.swing.event;

import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.dom.IDocument;

/**
 * <code>ScrollEvent</code> tells the new scroll position of a document.
 * Objects of this class are passed to ScrollPositionListener.
 */
public class ScrollEvent extends java.util.EventObject {

    /**
     * Scroll positions are long, while mouse coordinates in MouseEvent are int.
     */
    private long scrollX;

    private long scrollY;

    private IBrowserCanvas browser;

    /**
     * Creates a ScrollEvent instance
     * 
     * @param document
     *            the document that scrolled
     * @param scrollX
     *            the new x scroll position
     * @param scrollY
     *            the new y scroll position
     * @param browser
     *            the browser of the document
     */
    public ScrollEvent(IDocument document, long scrollX, long scrollY,
            IBrowserCanvas browser) {
        // The document is the event source, not a separate field, so getDocument reads it back
        // from EventObject. It must not be null.
        super(document);
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.browser = browser;
    }

    /**
     * @return the document that scrolled.
     */
    public IDocument getDocument() {
        // The cast cannot fail, because the only constructor takes an IDocument as the source.
        return (IDocument) getSource();
    }

    /**
     * @return the new x scroll position.
     */
    public long getScrollX() {
        return scrollX;
    }

    /**
     * @return the new y scroll position.
     */
    public long getScrollY() {
        return scrollY;
    }

    /**
     * @return the browser of the document.
     */
    public IBrowserCanvas getBrowser() {
        return browser;
    }
}
