package com.melralix.swing;

/**
 * An IHistory represents the session history of a browser, as returned by
 * {@link IBrowserCanvas#getHistory()}.
 */
public interface IHistory {
    /**
     * Removes entries from the session history.
     * 
     * @param mode
     *            which entries to remove.
     */
    void clearHistory(int mode);

    /**
     * @return the number of entries in the session history.
     */
    int getCount();

    /**
     * @return the index of the current entry in the session history.
     */
    int getIndex();

    /**
     * @return the maximum number of entries the session history keeps.
     */
    int getMaxLength();

    /**
     * Gets the entry of the session history at the given index.
     * 
     * @param index
     *            the index of the entry.
     * @param forward
     *            the direction flag passed on with the index.
     * @return the page at the given index.
     */
    IHistoryPage getPageAtIndex(int index, boolean forward);

    /**
     * Sets the maximum number of entries the session history keeps.
     * 
     * @param maxLength
     *            the maximum number of entries.
     */
    void setMaxLength(int maxLength);
}
