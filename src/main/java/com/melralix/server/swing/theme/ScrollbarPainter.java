/*
 * Paints a scrollbar by building a new JScrollBar on every call from the context's
 * ScrollbarDrawInfo, sizing it to the cell, laying it out and painting it. On legacy Java
 * versions, the arrow and thumb children are painted one by one afterwards. When
 * MozillaBrowserCanvas.toggleState is set, each paint flips the shared WidgetTheme.toggled flag
 * that the check box and button painters read. Outside this class, instances come only from the
 * package constructor that takes a ConstructorMarker.
 */
package com.melralix.server.swing.theme;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.GraphicsUtil;
import com.melralix.server.util.JavaVersion;

import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.JScrollBar;

class ScrollbarPainter implements Painter {

    private ScrollbarPainter() {
    }


    public void paint(Graphics2D g, PaintContext info) {
        boolean b = WidgetTheme.toggled;
        int orientation = toOrientation(info);
        ScrollbarDrawInfo sbInfo = info.getScrollbarInfo();
        // The model maximum is maximum plus extent; for example, value 10, minimum 0, maximum 90
        // and extent 10 give a model range of 0 to 100 with a thumb that is 10 wide.
        JScrollBar sb = new JScrollBar(
            orientation,
            sbInfo.getValue(),
            sbInfo.getExtent(),
            sbInfo.getMinimum(),
            sbInfo.getMaximumExtent()
        );

        sb.setSize(info.getWidth(), info.getHeight());
        // A scrollbar whose minimum equals its maximum is shown disabled.
        if (sbInfo.isFixed()) {
            sb.setEnabled(false);
        }

        // Layout places the arrow buttons and thumb for the new size; without it, they keep their
        // default bounds when painted.
        sb.doLayout();
        sb.paint(g);

        // on legacy Java versions the children are painted separately
        if (JavaVersion.current().isLegacy()) {
            paintChildren(g, sb);
        }

        if (MozillaBrowserCanvas.toggleState) {
            // The flip is based on the value captured on entry, so one paint changes the flag
            // exactly once.
            WidgetTheme.toggled = !b;
        }
    }

    /**
     * Paints the child components of the scrollbar.
     */
    private void paintChildren(Graphics2D g, JScrollBar sb) {
        Component[] children = sb.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            // Each child gets its own graphics, moved to the child's position, so one child's
            // translation does not shift the next.
            Graphics2D cg = GraphicsUtil.create2D(g);
            cg.translate(c.getX(), c.getY());
            c.paint(cg);
            // When toggled is true, only the first child is painted.
            if (WidgetTheme.toggled) break;
        }
    }

    private int toOrientation(PaintContext info) {
        // Only kinds 'V' (horizontal) and 'W' (vertical) are accepted; any other kind throws
        // IllegalArgumentException before a scrollbar is created.
        switch (info.getKind()) {
            case 'V': // Horizontal
                return JScrollBar.HORIZONTAL;
            case 'W': // Vertical
                return JScrollBar.VERTICAL;
            default:
                throw new IllegalArgumentException(decode(""));
        }
    }

    /**
     * The marker argument is ignored; ScrollbarTheme passes null.
     */
    ScrollbarPainter(ConstructorMarker marker) {
        this();
    }

    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 44 : (i % 5 == 1? 56 : (i % 5 == 2 ? 88 : (i % 5 == 3 ? 97 : 120))));
        }
        return new String(ac);
    }
}
