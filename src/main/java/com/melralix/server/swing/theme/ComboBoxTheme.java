/*
 * Paints a combo box's arrow button by taking the button from a JComboBox built only for that
 * purpose and sizing it to the cell. On a look and feel change, the combo box is rebuilt and its
 * button found again before painting.
 */
package com.melralix.server.swing.theme;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ComboBoxTheme extends WidgetTheme implements Painter {

    private JButton button;
    /**
     * The field initializer runs before the constructor body, so lookAndFeel is already set when
     * findArrowButton reads its name.
     */
    private LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
    private JComboBox comboBox;

    public ComboBoxTheme() {
        button = findArrowButton();
    }

    protected Painter createPainter() {
        return new ComboBoxTheme();
    }

    private JButton findArrowButton() {
        JButton result = null;
        comboBox = new JComboBox();
        Component[] comps = comboBox.getComponents();

        // retrieve the button rendering the arrow
        for (int i = 0; i < comps.length; i++) {
            // If the combo box has several JButton children, the last one found is kept; with
            // none, result stays null.
            if (comps[i] instanceof JButton) {
                result = (JButton) comps[i];
            }
        }

        String laf = lookAndFeel.getName();
        if (laf.equals(decode("")) && System.getProperty(decode("")).startsWith(decode(""))
                && (result != null)) {
            // Margins are cleared only when the look and feel name and a system property both
            // match; all other setups keep the button's default margin.
            result.setMargin(new Insets(0, 0, 0, 0));
        }
        return result;
    }

    public void paint(Graphics2D g, PaintContext info) {
        if (!(lookAndFeel.equals(UIManager.getLookAndFeel()))) {
            lookAndFeel = UIManager.getLookAndFeel();
            button = findArrowButton();
        }
        button.setVisible(true);

        // set the buttons size to the field size
        button.setSize(info.getWidth(), info.getHeight());

        button.paint(g);
    }

    /**
     * Same character XOR scheme as the other theme classes, but with this class's own five key
     * values.
     */
    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 114 : (i % 5 == 1 ? 54 : (i % 5 == 2 ? 110 : (i % 5 == 3 ? 71 : 16))));
        }
        return new String(ac);
    }

}
