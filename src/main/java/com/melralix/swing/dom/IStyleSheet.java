package com.melralix.swing.dom;

/**
 * An IStyleSheet represents a style sheet of a document.
 * 
 * @see IDocument#getStyleSheets()
 */
public interface IStyleSheet {
    /**
     * Gets the rule at the given index.
     * 
     * @param index
     *            The index of the rule, starting at 0.
     * @return the rule at the given index.
     */
    IStyleRule getRule(int index);

    /**
     * @return the number of rules in this style sheet.
     */
    int rulesLength();

    /**
     * @return true if this style sheet is disabled.
     */
    boolean isDisabled();

    /**
     * Enables or disables this style sheet.
     * 
     * @param disabled
     *            true to disable the style sheet.
     */
    void setDisabled(boolean disabled);

    /**
     * Adds a rule to this style sheet.
     * 
     * @param selector
     *            The selector of the new rule.
     * @param style
     *            The declarations of the new rule.
     * @return the new rule.
     */
    IStyleRule addRule(String selector, String style);
}
