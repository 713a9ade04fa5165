package com.melralix.swing;

/**
 * An IHistoryPage is one entry of the session history, as returned by
 * {@link IHistory#getPageAtIndex(int, boolean)}. It is built by the browser
 * engine.
 */
public interface IHistoryPage {
}
