/*
 * Turns a numeric blend mode into a java.awt.AlphaComposite rule once, at construction, and
 * applies that rule to the Graphics2D when the command is painted. toAlphaRule does the
 * translation and the constructor stores its result. paint builds the AlphaComposite instance from
 * the stored rule and sets it on the graphics, leaving things untouched when the graphics is null.
 */
package com.melralix.server.swing.drawtypes;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

public class DrawComposite extends GraphicsCommand {

    /**
     * Input codes accepted by the constructor and toAlphaRule; they are not AlphaComposite rule
     * values themselves, and toAlphaRule maps each one.
     */
    public static final int  MODE_0   = 0;
    public static final int  MODE_1   = 1;
    public static final int  MODE_2   = 2;
    public static final int  MODE_3   = 3;
    public static final int  MODE_4   = 4;
    public static final int  MODE_5   = 5;
    public static final int  MODE_6   = 6;
    public static final int  MODE_7   = 7;
    public static final int  MODE_8   = 8;
    public static final int  MODE_9   = 9;
    public static final int  MODE_10  = 10;
    public static final int  MODE_11  = 11;
    public static final int  MODE_12  = 12;
    public static final int  MODE_13  = 13;

    /**
     * Rule value already translated by toAlphaRule, so paint does no mapping of its own.
     */
    private final int        composite;

    public DrawComposite(int rule) {
        this.composite = toAlphaRule(rule);
    }

    protected void paint(Graphics2D g2) {
        if (g2 != null) {
            AlphaComposite alphaComposite;
            // getInstance throws IllegalArgumentException for a value outside the AlphaComposite
            // rule range, such as the 0 that code 13 or an unknown code yields; the catch prints
            // it and the previous composite stays in place.
            try {
                alphaComposite = AlphaComposite.getInstance(this.composite);
                g2.setComposite(alphaComposite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * While traceEnabled is false, each case returns at once with an AlphaComposite constant: 0
     * CLEAR, 1 SRC, 2 SRC_OVER, 3 SRC_IN, 4 SRC_OUT, 5 SRC_ATOP, 6 DST, 7 DST_OVER, 8 DST_IN, 9
     * DST_OUT, 10 DST_ATOP, 11 XOR, and 12 SRC_OVER again. For example, toAlphaRule(5) returns 10,
     * which is SRC_ATOP. Code 13 and anything outside 0..12 return 0.
     */
    public static int toAlphaRule(final int n) {
        final boolean bw = DrawCommand.traceEnabled;
        int n2 = 0;
        switch (n) {
            case 0: {
                n2 = 1;
                if (!bw) {
                    return n2;
                }
            }
            case 1: {
                n2 = 2;
                if (!bw) {
                    return n2;
                }
            }
            case 2: {
                n2 = 3;
                if (!bw) {
                    return n2;
                }
            }
            case 3: {
                n2 = 5;
                if (!bw) {
                    return n2;
                }
            }
            case 4: {
                n2 = 7;
                if (!bw) {
                    return n2;
                }
            }
            case 5: {
                n2 = 10;
                if (!bw) {
                    return n2;
                }
            }
            case 6: {
                n2 = 9;
                if (!bw) {
                    return n2;
                }
            }
            case 7: {
                n2 = 4;
                if (!bw) {
                    return n2;
                }
            }
            case 8: {
                n2 = 6;
                if (!bw) {
                    return n2;
                }
            }
            case 9: {
                n2 = 8;
                if (!bw) {
                    return n2;
                }
            }
            case 10: {
                n2 = 11;
                if (!bw) {
                    return n2;
                }
            }
            case 11: {
                n2 = 12;
                if (!bw) {
                    return n2;
                }
            }
            case 12: {
                n2 = 3;
                if (!bw) {
                    return n2;
                }
            }
            case 13: {
                n2 = 0;
                return n2;
            }
            default: {
                return n2;
            }
        }
    }
}
