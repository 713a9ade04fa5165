package com.melralix.swing;

/**
 * Options of a browser, as returned by
 * {@link IBrowserCanvas#getOptionsService()}.
 */
public interface IOptionsService {
    /**
     * @return the directory the save dialog opens in.
     */
    String getSaveDialogDirectory();

    /**
     * Sets the directory the save dialog opens in.
     * 
     * @param absolutePath
     *            the absolute path of the directory.
     */
    void setSaveDialogDirectory(String absolutePath);

    /**
     * @return true if the second click event of a double click is suppressed.
     */
    boolean isSuppressSecondClickEvent();

    /**
     * Sets whether the second click event of a double click is suppressed.
     * 
     * @param value
     *            true to suppress the second click event.
     */
    void setSuppressSecondClickEvent(boolean value);
}
