package com.melralix.swing.dom;

/**
 * An IStyleRule represents one rule of a style sheet.
 * 
 * @see IStyleSheet
 */
public interface IStyleRule {
    /**
     * @return the selector of this rule.
     */
    String getSelectorText();

    /**
     * @return the text of this rule.
     */
    String getCSSText();

    /**
     * Gets the value of a style property of this rule.
     * 
     * @param propertyName
     *            The name of the property.
     * @return the value of the property.
     */
    String getProperty(String propertyName);

    /**
     * Sets the value of a style property of this rule.
     * 
     * @param propertyName
     *            The name of the property.
     * @param value
     *            The new value of the property.
     */
    void setProperty(String propertyName, String value);
}
