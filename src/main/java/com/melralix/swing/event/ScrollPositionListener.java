package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for the scroll position of a document.
 * 
 * @see ScrollEvent
 * @see com.melralix.swing.dom.IDocument#addScrollPositionListener(ScrollPositionListener)
 */
public interface ScrollPositionListener extends EventListener {
    /**
     * Called when the scroll position of the document changes.
     */
    public void onScrollPositionChange(ScrollEvent evt);
}
