/*
 * Paints a radio button by rendering a lazily built JRadioButton through the current Swing look
 * and feel. Each paint first rebuilds the button if the look and feel changed, then copies the
 * selected and disabled flags from the paint state into its model. A Basic radio button UI paints
 * only its default icon. Otherwise the theme overrides choose between painting the UI in place
 * with an offset, or drawing it into an offscreen image that is then drawn into the widget area.
 * getMinimumSize reports 16 by 16 when a check box or combo box override is active.
 */
package com.melralix.server.swing.theme;

import com.melralix.server.WidgetMinimumSize;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class RadioButtonPainter extends WidgetTheme implements Painter {

    private final ThemeSupport themeSupport;

    /**
     * Stays null until the first paint, when refreshLookAndFeel creates it.
     */
    private JRadioButton radioButton;
    /**
     * The look and feel the button's UI was built under, compared on every paint to detect a
     * switch.
     */
    private LookAndFeel currentLookAndFeel;

    /**
     * Constructor for Factory
     */
    public RadioButtonPainter() {
        this.themeSupport = ThemeSupport.getInstance();
        this.radioButton = null;
    }

    protected Painter createPainter() {
        return new RadioButtonPainter();
    }

    public void paint(Graphics2D g, PaintContext ctx) {
        // Must run first: radioButton is null before the first call, and the model and UI below
        // are read from it.
        refreshLookAndFeel();
        syncModel(radioButton.getModel(), ctx.getState());
        ButtonUI ui = radioButton.getUI();

        int width = ctx.getWidth();
        int height = ctx.getHeight();

        // Basic UIs are handled before any override check, so overrides have no effect on them; if
        // there is no default icon, nothing is painted.
        if (ui instanceof BasicRadioButtonUI) {
            Icon icon = ((BasicRadioButtonUI) ui).getDefaultIcon();
            if (icon != null) {
                paintIcon(g, icon, width, height);
            }
            return;
        }

        // Check box and combo box overrides are tested before the button override, so when both
        // kinds are active the offset path wins.
        if (themeSupport.hasCheckBoxOverride() || themeSupport.hasComboBoxOverride()) {
            paintUiWithOffset(g, ui);
            return;
        }

        if (themeSupport.hasButtonOverride()) {
            paintUi(g, ui, width, height);
            return;
        }

        paintUiFitted(g, ui, width, height);
    }

    private void refreshLookAndFeel() {
        // On the first call this builds the button and records the look and feel, so the
        // comparison that follows finds them equal and does nothing.
        if (radioButton == null) {
            radioButton = new JRadioButton();
            // The background colour has zero alpha.
            radioButton.setBackground(new Color(0, 0, 0, 0));
            currentLookAndFeel = UIManager.getLookAndFeel();
        }
        if (!currentLookAndFeel.equals(UIManager.getLookAndFeel())) {
            currentLookAndFeel = UIManager.getLookAndFeel();
            radioButton = new JRadioButton();
            radioButton.setBackground(new Color(0, 0, 0, 0));
        }
    }

    /**
     * Copies selection directly and the inverse of the disabled flag, so a disabled state gives a
     * disabled model.
     */
    static void syncModel(ButtonModel m, ButtonState s) {
        m.setSelected(s.isSelected());
        m.setEnabled(!s.isDisabled());
    }

    private void paintIcon(Graphics g, Icon icon, int width, int height) {
        int iconWidth = icon.getIconWidth();
        int iconHeight = icon.getIconHeight();
        // When the icon's natural size differs from the widget, the icon is drawn into an ARGB
        // image of its own size and scaled to the widget; for example, a 13 by 13 icon in a 20 by
        // 20 widget is stretched to 20 by 20.
        if (iconWidth != width || iconHeight != height) {
            BufferedImage radioIcon = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics icG = radioIcon.getGraphics();
            icon.paintIcon(radioButton, icG, 0, 0);
            g.drawImage(radioIcon, 0, 0, width, height, null);
            icG.dispose();
            if (!toggled) {
                return;
            }
        }
        // With matching sizes the icon paints straight onto g at the origin.
        icon.paintIcon(radioButton, g, 0, 0);
    }

    private void paintUi(Graphics g, ButtonUI ui, int width, int height) {
        radioButton.setVisible(true);
        radioButton.setMargin(new Insets(0, 0, 0, 0));
        // The image is sized from the button's preferred size with zero margin and is then scaled
        // to width by height.
        Dimension d = radioButton.getPreferredSize();

        BufferedImage radioIcon = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
        Graphics icG = radioIcon.getGraphics();
        // Shifts the UI down by half the preferred height; for example, a height of 18 starts the
        // drawing 9 pixels down.
        icG.translate(0, d.height / 2);
        ui.paint(icG, radioButton);

        g.drawImage(radioIcon, 0, 0, width, height, null);
        icG.dispose();
    }

    /**
     * Paints directly onto the caller's graphics rather than an image, and leaves the translation
     * of 5 left and 8 down applied to g after returning.
     */
    private void paintUiWithOffset(Graphics g, ButtonUI ui) {
        radioButton.putClientProperty(decode(""), decode(""));
        g.translate(-5, 8); // Adjust the UI to the widget's location.
        ui.paint(g, radioButton);
    }

    /**
     * Renders offscreen the same way as paintUi, then picks the target size by look and feel name.
     */
    private void paintUiFitted(Graphics g, ButtonUI ui, int width, int height) {
        radioButton.setVisible(true);
        radioButton.setMargin(new Insets(0, 0, 0, 0));
        Dimension d = radioButton.getPreferredSize();

        BufferedImage radioIcon = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
        Graphics icG = radioIcon.getGraphics();
        icG.translate(0, d.height / 2);
        ui.paint(icG, radioButton);

        if (currentLookAndFeel.getName().startsWith(decode(""))) {
            // For look and feels whose name starts with the decoded prefix, the image is drawn at
            // a fixed 17 by 17 instead of the widget size.
            g.drawImage(radioIcon, 0, 0, 17, 17, null);
            if(toggled) {
                g.drawImage(radioIcon, 0, 0, width, height, null);
            }
        } else {
            g.drawImage(radioIcon, 0, 0, width, height, null);
        }

        icG.dispose();
    }

    public WidgetMinimumSize getMinimumSize() {
        // The same override test as in paint; in every other case the size comes from WidgetTheme.
        if (themeSupport.hasCheckBoxOverride() || themeSupport.hasComboBoxOverride()) {
            return new WidgetMinimumSize(16, 16, false);
        } else {
            return super.getMinimumSize();
        }
    }

    /**
     * Applies a repeating five-character XOR mask by index modulo 5; since XOR undoes itself, the
     * same routine maps in both directions.
     */
    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            c[i] = (char)(c[i] ^
                (i % 5 == 0 ? (char)0x40 :
                i % 5 == 1 ? (char)0x10 :
                i % 5 == 2 ? (char)0x62 :
                i % 5 == 3 ? (char)0x22 : (char)0x45));
        }
        return new String(c);
    }

}
