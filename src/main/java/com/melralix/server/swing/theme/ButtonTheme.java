package com.melralix.server.swing.theme;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ButtonTheme extends WidgetTheme implements Painter {

    private static final Padding padding;
    static {
        padding = Padding.uniform(3);
    }

    private JButton button;
    private LookAndFeel lookAndFeel;

    private final ThemeSupport support = ThemeSupport.getInstance();

    public ButtonTheme() {
        button = new JButton();
        lookAndFeel = UIManager.getLookAndFeel();
    }

    protected Painter createPainter() {
        return new ButtonTheme();
    }

    public void paint(Graphics2D g, PaintContext info) {
        refreshIfLookAndFeelChanged();

        int width = info.getWidth();
        int height = info.getHeight();

        if (support.hasCheckBoxOverride() || support.hasComboBoxOverride()) {
            // paint the button enlarged and shifted back by the extra margin
            button.putClientProperty(
                decode(""),
                decode("")
            );
            button.setSize(width + 8, height + 8);
            g.translate(-4, -4);

            if (WidgetTheme.toggled){
                button.setSize(width,height);
            }
        }
        else {
            button.setSize(width, height);
        }

        applyState(button.getModel(), info.getState());

        try {
            button.paint(g);
        }
        catch (Exception e) {
            // painting failures are ignored; the button is simply not painted
        }
    }

    /**
     * If the look and feel has changed since we rendered, we need to create a new button.
     */
    private void refreshIfLookAndFeelChanged() {
        if (!(lookAndFeel.equals(UIManager.getLookAndFeel()))) {
            lookAndFeel = UIManager.getLookAndFeel();
            button = new JButton();
            button.setBackground(new Color(0, 0, 0, 0));
        }
    }

    static void applyState(ButtonModel model, ButtonState b) {
        model.setEnabled(! b.isDisabled());

        // the button is painted pressed only while it is also hovered
        boolean pressed = (b.isHovered() && b.isPressed());
        model.setPressed(pressed);
        model.setArmed(pressed);
        model.setSelected(pressed);

        // rollover when highlighted or hovered
        model.setRollover(b.isHighlighted() || b.isHovered());
    }

    public Padding getPadding() {
        return padding;
    }

    public boolean requiresOffscreen() {
        return true;
    }

    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 108 : (i % 5 == 1 ? 47 : (i % 5 == 2 ? 55 : (i % 5 == 3 ? 17 : 3))));
        }
        return new String(ac);
    }
}
