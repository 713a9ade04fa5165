/*
 * Sets the text antialiasing rendering hint on a Graphics2D. When antialiasing is wanted, the
 * value comes from a desktop property map read through the AWT Toolkit. VALUE_TEXT_ANTIALIAS_ON is
 * used when that map or its entry is missing, and when antialiasing is off the hint is
 * VALUE_TEXT_ANTIALIAS_OFF.
 */
package com.melralix.server.swing.drawtypes;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;

public class TextAntialiasHints {

    public void applyAntialiasing(Graphics2D g2, boolean antialias) {
        Object hint = antialias ? defaultAntialiasHint() : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, hint);
    }

    /**
     * The desktop property is read on every call and cast to Map, so a value of any other type
     * would make the cast throw ClassCastException.
     */
    private Object defaultAntialiasHint() {
        return this.lookupHint((Map)(Toolkit.getDefaultToolkit().getDesktopProperty(xorDecode(""))), 
                RenderingHints.KEY_TEXT_ANTIALIASING, 
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    
    /**
     * map - hint map
     * h	- input hint
     * d	- default hint
     * returns hint or default
     */
    private Object lookupHint(Map map, Object h, Object d) {
        if (map == null) {
            return d;
        }
        Object hint = map.get(h);
        return hint != null ? hint : d;
    }
    
    /**
     * Same cycling XOR as the other helpers in this package, with its own five keys.
     */
    private static String xorDecode(String input) {
        char[] chars = input.toCharArray();
        int[] keys = {43, 22, 73, 14, 72};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ keys[i % keys.length]);
        }
        return new String(chars);
    }    
}
