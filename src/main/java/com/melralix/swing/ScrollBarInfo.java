/*
 * Holds a fixed snapshot of vertical and horizontal scroll metrics: the total size, current size
 * and position along each axis. The constructor sets all six values once, and the getters only
 * read them. equals and hashCode cover the same six ints, so equal snapshots hash alike. toString
 * and hashCode also read and flip shared static flags in ProxySetting and MozillaBrowserCanvas, so
 * calling them changes global state.
 */
package com.melralix.swing;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;

public class ScrollBarInfo {
    private int totalHeight;
    private int currentHeight;
    private int yPos;

    private int totalWidth;
    private int currentWidth;
    private int xPos;

    public ScrollBarInfo(int totalHeight, int currentHeight, int yPos,
            int totalWidth, int currentWidth, int xPos) {
        this.totalHeight = totalHeight;
        this.currentHeight = currentHeight;
        this.yPos = yPos;
        this.totalWidth = totalWidth;
        this.currentWidth = currentWidth;
        this.xPos = xPos;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public int getYPos() {
        return yPos;
    }

    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getXPos() {
        return xPos;
    }

    @Override
    public String toString() {
        // The flag is read before the text is built. When it is true, every call flips the shared
        // MozillaBrowserCanvas.toggleState, so toString has a side effect.
        boolean state = ProxySetting.checkState;
        // Emits the values after the decode result, in the order totalWidth, totalHeight,
        // currentWidth, currentHeight, xPos, yPos.
        String text = decode("") + totalWidth +  ""
                + totalHeight +  ""
                + currentWidth +  ""
                + currentHeight +  ""
                + xPos +  ""
                + yPos +  "";
        if (state) {
            MozillaBrowserCanvas.toggleState = !MozillaBrowserCanvas.toggleState;
        }
        return text;
    }

    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (obj instanceof ScrollBarInfo) {
            return fieldsEqual((ScrollBarInfo) obj);
        }
        return false;
    }

    private boolean fieldsEqual(ScrollBarInfo otherObj) {
        // Compares all six fields pair by pair; any differing pair makes isEqual false.
        EqualsBuilder builder = new EqualsBuilder()
                .append(totalHeight, otherObj.totalHeight).append(
                        currentHeight, otherObj.currentHeight).append(yPos,
                        otherObj.yPos).append(totalWidth, otherObj.totalWidth)
                .append(currentWidth, otherObj.currentWidth).append(xPos,
                        otherObj.xPos);
        return builder.isEqual();
    }

    public int hashCode() {
        // checkState is captured before hashing. If toggleState is true, checkState is set to the
        // inverse of that captured value. The returned hash depends only on the six fields, taken
        // in the same order equals compares them.
        boolean state = ProxySetting.checkState;
        HashCodeBuilder builder = new HashCodeBuilder().append(totalHeight)
                .append(currentHeight).append(yPos).append(totalWidth).append(
                        currentWidth).append(xPos);
        int hashCode = builder.toHashCode();
        if (MozillaBrowserCanvas.toggleState) {
            ProxySetting.checkState = !state;
        }
        return hashCode;
    }

    // XOR-decodes an encoded string literal
    private static String decode(String source)
    {
        char[] array = source.toCharArray();
        int len = array.length;
        for (int i=0; i<len; ++i)
        {
            char xorVal = 0;
            // Picks one of five XOR keys by position and cycles through them: index 7 gives 7 % 5
            // = 2, so key 0x40. Because XOR undoes itself, running decode on its own output
            // restores the input.
            switch (i % 0x5)
            {
                case 0: xorVal = 0x60;  break;
                case 1: xorVal = 0x29;  break;
                case 2: xorVal = 0x40;  break;
                case 3: xorVal = 0x6d;  break;
                default: xorVal = (char)0x6;             
            }
            array[i] ^= xorVal;
        }
        return new String(array);
    }
}
