package com.melralix.server.swing.theme;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComboBox;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ComboBoxPainter extends WidgetTheme implements Painter {

    /** Padding for combo boxes when a check box or combo box override is active. */
    private static final Padding defaultPadding = Padding.of(3, 3, 17, 3);
    /** Padding for combo boxes when a button override is active. */
    private static final Padding focusPadding = Padding.of(3, 3, 22, 3);

    private final ThemeSupport themeSupport;

    private JComboBox comboBox;
    private LookAndFeel currentLookAndFeel;

    /**
     * Constructor for Factory
     */
    public ComboBoxPainter() {
        themeSupport = ThemeSupport.getInstance();
        comboBox = new JComboBox();
        currentLookAndFeel = UIManager.getLookAndFeel();
    }

    protected Painter createPainter() {
        return new ComboBoxPainter();
    }

    /**
    * Paints the combo box. When a theme override is active the combo box is
    * shown on a hidden window while painting, and the graphics are translated
    * to line the UI up with the widget area.
    */
    public void paint(Graphics2D g, PaintContext ctx) {
        refreshLookAndFeel();
        comboBox.setEnabled(!ctx.getState().isDisabled());
        int width = ctx.getWidth();
        int height = ctx.getHeight();
        if (themeSupport.hasCheckBoxOverride() || themeSupport.hasComboBoxOverride()) {
            paintHighlighted(g, width, height);
            return;
        }
        if (themeSupport.hasButtonOverride()) {
            paintArmed(g, width, height);
            return;
        }
        paintDirect(g, width, height);
    }

    private void paintDirect(Graphics g, int width, int height) {
            comboBox.setSize(width, height);
            comboBox.paint(g);
    }

    private void paintArmed(Graphics g, int width, int height) {
        HiddenWindowHost windowHost = new HiddenWindowHost();
        try {
            g.translate(-2, 0); // ComboBox is off by 2px
            windowHost.show(comboBox, width + 4, height + 1);
            comboBox.paint(g);
        } finally {
            windowHost.hide();
        }
    }

    private void paintHighlighted(Graphics g, int width, int height) {
        comboBox.putClientProperty(decode(""), Boolean.TRUE);
        HiddenWindowHost windowHost = new HiddenWindowHost();
        try {
            g.translate(-5, 0); // ComboBox is off by 5px
            windowHost.show(comboBox, width + 10, height);
            comboBox.paint(g);
        } finally {
            windowHost.hide();
        }
    }

    private void refreshLookAndFeel() {
        if(!currentLookAndFeel.equals(UIManager.getLookAndFeel())) {
            currentLookAndFeel = UIManager.getLookAndFeel();
            comboBox = new JComboBox(); // blows away UI
        }
    }

    public boolean isPlain() {
        if (!themeSupport.hasCheckBoxOverride() && !themeSupport.hasComboBoxOverride() && !themeSupport.hasButtonOverride()) {
            return true;
        }
        return false;
    }

    /**
     * @see com.melralix.server.swing.theme.WidgetTheme#getPadding()
     */
    public Padding getPadding() {
        if (themeSupport.hasCheckBoxOverride() || themeSupport.hasComboBoxOverride()) {
            return defaultPadding;
        } else if (themeSupport.hasButtonOverride()) {
            return focusPadding;
        } else {
            return super.getPadding();
        }
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0xd :
                i % 5 == 1 ? (char)0x72 :
                i % 5 == 2 ? (char)0x48 :
                i % 5 == 3 ? (char)0x19 : (char)0x13));
        }
        return new String(c);
    }

}
