/*
 * A plain mutable holder of font measurements, all stored as doubles, with no logic of its own.
 * Whoever fills it sets each public field directly.
 */
package com.melralix.server.swing;

/**
 * The metrics of a {@link SwingGfxFont}, as the browser reads them.
 */
public class SwingGfxFontMetrics {
    public double xHeight;
    public double superscriptOffset;
    public double subscriptOffset;
    public double strikeoutSize;
    public double strikeoutOffset;
    public double underlineSize;
    public double underlineOffset;
    public double height;
    public double internalLeading;
    public double externalLeading;
    /**
     * The em and max groups are independent fields, and nothing here keeps them consistent with
     * height.
     */
    public double emHeight;
    public double emAscent;
    public double emDescent;
    public double maxHeight;
    public double maxAscent;
    public double maxDescent;
    public double maxAdvance;
    public double spaceWidth;
    public double aveCharWidth;
}
