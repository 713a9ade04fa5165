/*
 * Describes a browser dialog request and collects the listener's answer. The constructor fixes the
 * dialog type and texts, and a listener may then fill userName, password, checkValue, a button
 * result or a save path. Setting a button result or a save path, or calling blockPromptDialog,
 * marks the prompt blocked, so the listener's answer is used in place of showing the dialog.
 * blockPromptDialog also falls back to BUTTON_OK when no result was set.
 */
package com.melralix.swing.event;

import com.melralix.server.util.BitUtil;

/**
 * <code>PromptEvent</code> notifies listeners to various dialog requests from
 * the mozilla browser.
 */
public class PromptEvent extends java.util.EventObject {

    /**
     * Dialog kinds 0 to 8, stored in dialogType and changeable later through setDialogType.
     */
    public static final int DIALOG_ALERT = 0;

    public static final int DIALOG_ALERT_CHECK = 1;

    public static final int DIALOG_CONFIRM = 2;

    public static final int DIALOG_CONFIRM_CHECK = 3;

    public static final int DIALOG_CONFIRM_EX = 4;

    public static final int DIALOG_PROMPT_PASSWORD = 5;

    public static final int DIALOG_PROMPT_USERNAME_AND_PASSWORD = 6;

    public static final int DIALOG_PROMPT = 7;

    public static final int DIALOG_SAVE_TO_DISK = 8;

    /**
     * Return codes for buttonResult; 0 is not among them and marks an unset result.
     */
    public static final int BUTTON_OK = 1;

    public static final int BUTTON_CANCEL = 2;

    public static final int BUTTON_YES = 3;

    public static final int BUTTON_NO = 4;

    /**
     * These values come from BitUtil.box and are kept apart from BUTTON_OK through BUTTON_NO.
     */
    public static final int BUTTON_0 = BitUtil.box(0);

    public static final int BUTTON_1 = BitUtil.box(1);

    public static final int BUTTON_2 = BitUtil.box(2);

    private int dialogType = DIALOG_ALERT;

    private boolean promptBlocked = false;

    private String userName;

    private String password;

    private String dialogTitle;

    private boolean checkValue = false;

    private String dialogText;

    private String checkText;

    private String button0Title;

    private String button1Title;

    private String button2Title;

    private String url;

    /**
     * 0 means no answer has been chosen yet; blockPromptDialog relies on this.
     */
    private int buttonResult = 0;

    private String fileSavePath = null;

    /**
     * If you want to hide the dialog from the user, then call this method. If
     * you do not set the buttonResult field, the result defaults to
     * BUTTON_OK.
     */
    public void blockPromptDialog() {
        promptBlocked = true;
        // Order matters here. setButtonResult(BUTTON_NO) followed by blockPromptDialog keeps
        // BUTTON_NO, while blocking first sets BUTTON_OK and a later setButtonResult overwrites
        // it.
        if (buttonResult == 0) {
            buttonResult = BUTTON_OK;
        }
    }

    /**
     * Gets the dialog block status.
     * 
     * @return boolean promptBlocked
     */
    public boolean getBlockPromptDialog() {
        return promptBlocked;
    }

    public PromptEvent(Object source, int dialogType) {
        super(source);
        this.dialogType = dialogType;
    }

    public PromptEvent(Object source, int dialogType, String dialogTitle,
            String dialogText, String checkText, String button0Title,
            String button1Title, String button2Title, String anURL) {
        // Delegates so that the two-argument constructor sets dialogType before the texts are
        // stored; userName and password stay null until a listener sets them.
        this(source, dialogType);
        this.dialogTitle = dialogTitle;
        this.dialogText = dialogText;
        this.checkText = checkText;
        this.button0Title = button0Title;
        this.button1Title = button1Title;
        this.button2Title = button2Title;
        this.url = anURL;
    }

    /**
     * get the dialog box type
     */
    public int getDialogType() {
        return dialogType;
    }

    /**
     * set the dialog box type
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getCheckText() {
        return checkText;
    }

    public boolean getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(boolean checkValue) {
        this.checkValue = checkValue;
    }

    public String getButton0Title() {
        return button0Title;
    }

    public String getButton1Title() {
        return button1Title;
    }

    public String getButton2Title() {
        return button2Title;
    }

    public int getButtonResult() {
        return buttonResult;
    }

    public void setButtonResult(int newButtonResult) {
        buttonResult = newButtonResult;
        // Choosing a result also blocks the dialog, so no separate blockPromptDialog call is
        // needed.
        promptBlocked = true;
    }

    public String getFileName() {
        // Returns the same field as getDialogText; there is no separate file name field.
        return dialogText;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String anURL) {
        url = anURL;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        // Supplying a path blocks the dialog as setButtonResult does, but leaves buttonResult
        // unchanged.
        promptBlocked = true;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

}
