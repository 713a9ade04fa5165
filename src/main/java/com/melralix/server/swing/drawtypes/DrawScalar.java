/*
 * Stores a double and an int and replays them as the two arguments of Painter.drawArc.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.util.ToStringBuilder;

public class DrawScalar extends DrawCommand {

    private final double value;
    private final int    count;
    
    public DrawScalar(double value, int count) {
        this.value = value;
        this.count = count;
    }

    public void draw(Painter painter) {
        painter.drawArc(value, count);
    }
    
    public String toString() {
        // Each field is appended with a label string produced by xorDecode.
        return new ToStringBuilder(this).append(value, xorDecode("")).append(count,
                xorDecode("")).build();
    }
    
    /**
     * XORs each character with an entry of the five-key table, cycling by index modulo 5; running
     * it twice with the same table returns the input.
     */
    private static String xorDecode(String input) {
        char[] chars = input.toCharArray();
        int[] keys = {23, 109, 29, 61, 47};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ keys[i % keys.length]);
        }
        return new String(chars);
    }    
}
