/*
 * Value holder for a page's width, height and margins. It is built directly or from a PageFormat
 * through of. toArray flattens it into six doubles for callers that want plain numbers.
 */
package com.melralix.server.print;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.Preconditions;

import java.awt.print.PageFormat;

class PageMetrics {
    /**
     * Width and height are stored as given, with no range or sign check.
     */
    private final double width;
    private final double height;
    private final Margins paperConfig;

    public PageMetrics(double width, double height, Margins paperConfig) {
        this.width = width;
        this.height = height;
        // Only the margins are checked for null; width and height accept any double.
        Preconditions.requireNonNull(paperConfig, decode(""));
        this.paperConfig = paperConfig;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Margins getPaperConfig() {
        return paperConfig;
    }

    public double[] toArray() {
int abortRequested = Margins.abortRequested;
// The order is fixed: index 0 width, 1 height, then left, top, right and bottom margins at 2 to 5,
// so readers of the array must follow it.
double[] values = {getWidth(), getHeight(), getPaperConfig().getLeft(), getPaperConfig().getTop(), getPaperConfig().getRight(), getPaperConfig().getBottom()};
if (MozillaBrowserCanvas.stateToggle)
{
    abortRequested++;
    Margins.abortRequested = abortRequested;
}
return values;
    }

    public static PageMetrics of(PageFormat format) {
        // PageFormat's width and height follow its orientation, so a landscape format gives the
        // longer side as width; the margins come from Margins.fromPageFormat.
        return new PageMetrics(format.getWidth(), format.getHeight(), Margins.fromPageFormat(format));
    }

    /**
     * XORs each char with one of five keys chosen by its index modulo 5 and returns a new string.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int index = i;
            char c = chars[index];
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[index] = (char) (c ^ key);
        }
        return new String(chars);
    }
}
