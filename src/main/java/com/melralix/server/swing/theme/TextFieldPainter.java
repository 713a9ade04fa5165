package com.melralix.server.swing.theme;

import java.awt.Graphics2D;

import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class TextFieldPainter extends WidgetTheme implements Painter {

    /**
     * Padding for text fields when no check box or combo box override is active.
     */
    private static final Padding defaultPadding = Padding.of(3, 2, 3, 4);

    /**
     * Padding for text fields when a check box or combo box override is active.
     */
    private static final Padding focusPadding = Padding.of(5, 3, 5, 3);

    private final ThemeSupport themeSupport;

    private JTextField textField;
    private LookAndFeel currentLookAndFeel;

    /**
     * Constructor for Factory
     */
    public TextFieldPainter() {
        themeSupport = ThemeSupport.getInstance();
        textField = new JTextField();
        currentLookAndFeel = UIManager.getLookAndFeel();
    }

    protected Painter createPainter() {
        return new TextFieldPainter();
    }

    public void paint(Graphics2D g, PaintContext ctx) {
        if(!currentLookAndFeel.equals(UIManager.getLookAndFeel())) {
            currentLookAndFeel = UIManager.getLookAndFeel();
            textField = new JTextField(); // blows away UI
        }
        textField.setSize(ctx.getWidth(), ctx.getHeight());
        textField.setEnabled(!ctx.getState().isDisabled());
        textField.paint(g);
    }

    public Padding getPadding() {
        if (themeSupport.hasCheckBoxOverride() || themeSupport.hasComboBoxOverride()) {
            return focusPadding;
        } else {
            return defaultPadding;
        }
    }

    public boolean requiresOffscreen() {
        return true;
    }

}
