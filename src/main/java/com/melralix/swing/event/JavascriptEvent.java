package com.melralix.swing.event;

import com.melralix.server.MozillaBrowserCanvas;

/**
 * <code>JavascriptEvent</code> represents an event that occured in the browser
 * onto which there is either a JavaScriptListener or an AjaxListener.
 * 
 */

public class JavascriptEvent extends java.util.EventObject {

    private String javascriptStatus = null;

    private boolean dialogBlocked = false;

    private String message;

    private String caption;

    private String errorMessage;

    private String sourceName;

    private String sourceLine;

    private int lineNumber;

    private int columnNumber;

    private int flags;

    /**
     * Creates a JavascriptEvent instance
     * 
     * @param source
     *            the source of the JavascriptEvent
     */
    public JavascriptEvent(Object source) {
        super(source);
    }

    public JavascriptEvent(Object source, String errorMessage,
            String sourceName, String sourceLine, int lineNumber,
            int columnNumber, int flags) {
        super(source);
        int count = BrowserEvent.tally;
        this.errorMessage = errorMessage;
        this.sourceName = sourceName;
        this.sourceLine = sourceLine;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
        this.flags = flags;
        if (MozillaBrowserCanvas.toggleState) {
            count++;
            BrowserEvent.tally = count;
        }
    }

    /**
     * This method sets the Javascript Status Bar
     * 
     * @param newStatus
     *            A String representing the new status of the Javascript
     */
    public void setJavascriptStatus(String newStatus) {
        javascriptStatus = newStatus;
    }

    /**
     * This method gets the status bar of the current Javascript
     * 
     * @return The Javascript Status in String form
     */
    public String getJavascriptStatus() {
        return javascriptStatus;
    }

    /**
     * This method sets the block dialog status of the current Javascript,
     * indicating that this is an event that should have its associated
     * dialogs not appear.
     * 
     */
    public void blockDialog() {
        dialogBlocked = true;
    }

    /**
     * This method retrieves the block dialog status of the current Javascript,
     * indicating whether this is an event that should have its associated
     * dialogs not appear.
     * 
     * @return true if this event has been blocked up until this point - false
     *         otherwise.
     */

    public boolean getBlockDialog() {
        return dialogBlocked;
    }

    /**
     * This method retrieves the caption for the 2nd level dialog in Javascript
     * 
     * @return A String representing the caption of the 2nd level Javascript
     *         dialog
     */
    public String getCaption() {
        return caption;
    }

    /**
     * This method sets the caption for the 2nd level dialog in Javascript
     * 
     * @param newCaption
     *            A String representing the caption of the 2nd level Javascript
     *            dialog
     */
    public void setCaption(String newCaption) {
        caption = newCaption;
    }

    /**
     * This method retrieves the message contained within the 2nd level dialog
     * box prompt
     * 
     * @return The message contained within 2nd level Javascript dialog prompt
     */
    public String getMessage() {
        return message;
    }

    /**
     * This method sets the message contained within the 2nd level dialog box
     * prompt
     * 
     * @param newMessage
     *            A String representing the new message in the 2nd level
     *            Javascript dialog prompt
     */
    public void setMessage(String newMessage) {
        message = newMessage;
    }

    /**
     * This method retrieves the column number where an error occurs.
     * 
     * @return The column number where the current error occurs.
     */

    public int getColumnNumber() {
        return columnNumber;
    }

    /**
     * This method retrieves the error notice of the current Javascript error.
     * 
     * @return The error text associated with the current Javascript error.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * This method retrieves the flags number associated with this error.
     * 
     * @return The flags number for the current error.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * This method retrieves the line number associated with this error.
     * 
     * @return The error line number.
     */
    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * This method retrieves the contents of the line referenced by the error.
     * 
     * @return The contents of the erroneous line of the current Javascript
     *         error.
     */
    public String getSourceLine() {
        return sourceLine;
    }

    /**
     * This method retrieves the name of the source that raised this error.
     * 
     * @return The name of the source that generated this error.
     */
    public String getSourceName() {
        return sourceName;
    }
}
