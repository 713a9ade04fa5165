/*
 * Paints a check box or radio button for one cell, using a cached JCheckBox that is recreated
 * whenever the look and feel changes. paint first copies the ButtonState onto the check box model,
 * then picks among four drawing paths: the UI's default icon scaled to the cell, the UI painted
 * directly, the UI scaled from an offscreen image, or the default offscreen path with a special
 * size for some look and feels. The WidgetTheme.toggled value read on entry decides flow: when
 * false, the first path taken ends the call; when true, every later matching path paints as well.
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
import javax.swing.JCheckBox;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class CheckBoxTheme extends WidgetTheme implements Painter {

    private final ThemeSupport support = ThemeSupport.getInstance();
    private JCheckBox checkBox = null;
    private LookAndFeel lookAndFeel;

    protected Painter createPainter() {
        return new CheckBoxTheme();
    }
    public void paint(Graphics2D g, PaintContext info) {
        // Read once on entry, so each branch below returns or falls through according to the
        // flag's value when painting began.
        boolean bOrig = WidgetTheme.toggled;
        // Don't reinstantiate the CheckBox objects unless you have to
        refreshCheckBox();

        // set the common state
        applyState(checkBox.getModel(), info.getState());

        ButtonUI ui = checkBox.getUI();

        int width = info.getWidth();
        int height = info.getHeight();

        // RADIOBUTTON: Paint scaled icon
        if (ui instanceof BasicRadioButtonUI) {
            // In Swing, BasicCheckBoxUI extends BasicRadioButtonUI, so check box UIs built on the
            // basic classes take this branch too; if the UI has no default icon, nothing is drawn
            // here.
            Icon checkBoxIcon = ((BasicRadioButtonUI) ui).getDefaultIcon();
            if (checkBoxIcon != null) {
                paintScaledIcon(g, checkBoxIcon, width, height);
            }
            if (!bOrig) {
                return;
            }
        }
        
        // check box or combo box override: paint unscaled ui
        if (support.hasCheckBoxOverride() || support.hasComboBoxOverride()) {
            // Painted at the check box's own size, with no scaling to the cell.
            paintUi(g, ui);
            if (!bOrig) {
                return;
            }
        }
        
        // button override: paint as scaled
        if (support.hasButtonOverride()) {
            // Unlike paintUi, this path stretches the rendering to fill the whole cell.
            paintScaledUi(g, ui, width, height);
            if (!bOrig) {
                return;
            }
        }

        // paint the default LAF, going through more hoops
        paintDefaultUi(g, ui, width, height);
    }

    /**
     * Check that the checkbox used for painting belongs to the current LAF.
     * On LAF changes, the component is newly refreshed.
     */
    private void refreshCheckBox() {
        // on init first time around, create the checkbox
        if (checkBox == null) {
            // A fully transparent background (alpha 0) keeps the areas around the box transparent
            // in the ARGB buffers.
            checkBox = new JCheckBox();
            checkBox.setBackground(new Color(0, 0, 0, 0));
            lookAndFeel = UIManager.getLookAndFeel();
        }

        // if the look and feel has changed since we rendered, we need to create a new button
        if (!(lookAndFeel.equals(UIManager.getLookAndFeel()))) {
            // The model state is set again on every paint, so a new check box loses nothing.
            lookAndFeel = UIManager.getLookAndFeel();
            checkBox = new JCheckBox();
            checkBox.setBackground(new Color(0, 0, 0, 0));
        }
    }

    /**
     * Only the selected and enabled flags are used; pressed, hover and highlight from the
     * ButtonState have no effect on a check box.
     */
    private static void applyState(ButtonModel model, ButtonState b) {
        model.setSelected(b.isSelected());
        model.setEnabled(!b.isDisabled());
    }

    private void paintScaledIcon(Graphics g, Icon icon, int width, int height) {
        BufferedImage buffImg;
        Graphics bufferedGraphics;

        int origIconWidth = icon.getIconWidth();
        int origIconHeight = icon.getIconHeight();

        // For example, a 13x13 icon in a 20x20 cell is painted at 13x13 into a buffer and then
        // stretched to 20x20; when the sizes already match, the icon is painted directly at the
        // origin.
        if (origIconWidth != width || origIconHeight != height) {
            // BufferedImage rejects a width or height of zero or less with an
            // IllegalArgumentException, so the icon must report a positive size.
            buffImg = new BufferedImage(origIconWidth, origIconHeight, BufferedImage.TYPE_INT_ARGB);
            bufferedGraphics = buffImg.getGraphics();

            icon.paintIcon(checkBox, bufferedGraphics, 0, 0);

            g.drawImage(buffImg, 0, 0, width, height, null);

            bufferedGraphics.dispose();
            // When toggled is true, the unscaled icon is also painted at the origin on top of the
            // stretched one.
            if (!WidgetTheme.toggled) return;
        } 
        
        icon.paintIcon(checkBox, g, 0, 0);
    }

    private void paintScaledUi(Graphics g, ButtonUI ui, int width, int height) {
        BufferedImage buffImg;
        Graphics buffGraphics;
        Dimension size;

        checkBox.setVisible(true);
        checkBox.setMargin(new Insets(0, 0, 0, 0));

        // Margins are cleared first so the preferred size, and therefore the buffer, covers only
        // the box itself.
        size = checkBox.getPreferredSize();
        buffImg = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        buffGraphics = buffImg.getGraphics();

        // The UI drawing is shifted down by half the preferred height (10 px for a 20 px box)
        // before the whole buffer is stretched into the cell.
        buffGraphics.translate(0, size.height / 2);
        ui.paint(buffGraphics, checkBox);

        g.drawImage(buffImg, 0, 0, width, height, null);

        buffGraphics.dispose();
    }

    private void paintUi(Graphics g, ButtonUI ui) {
        checkBox.putClientProperty(
            decode(""),
            decode("")
        );

        // The shift of 5 px left and 8 px down is applied to the caller's graphics, so it moves
        // everything drawn afterwards on the same graphics.
        g.translate(-5, 8);

        ui.paint(g, checkBox);
    }

    private void paintDefaultUi(Graphics g, ButtonUI ui, int width, int height) {
        BufferedImage buffImg;
        Graphics buffGraphics;
        Dimension size;
        checkBox.setVisible(true);
        checkBox.setMargin(new Insets(0, 0, 0, 0));

        size = checkBox.getPreferredSize();
        buffImg = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        buffGraphics = buffImg.getGraphics();

        buffGraphics.translate(0, size.height / 2);
        ui.paint(buffGraphics, checkBox);

        // For look and feels whose name starts with this prefix, the buffer is drawn at a fixed
        // 17x17 whatever the cell size; when toggled is true, it is also drawn stretched to the
        // cell.
        if (lookAndFeel.getName().startsWith(decode(""))) {
            // this look and feel is drawn at a fixed 17x17 size
            g.drawImage(buffImg, 0, 0, 17, 17, null);
            if (WidgetTheme.toggled) g.drawImage(buffImg, 0, 0, width, height, null);
        } 
        else {
            g.drawImage(buffImg, 0, 0, width, height, null);
        }

        buffGraphics.dispose();
    }

    public WidgetMinimumSize getMinimumSize() {
        // Under a check box or combo box override, the widget needs at least 16x16; otherwise the
        // base class's empty minimum size applies.
        if (support.hasCheckBoxOverride() || support.hasComboBoxOverride()) {
            return new WidgetMinimumSize(16, 16, false);
        }
        else {
            return super.getMinimumSize();
        }
    }

    /**
     * XORs each character with one of five key values chosen by its index modulo 5; running it
     * twice gives back the input.
     */
    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 83 : (i % 5 == 1 ? 103 : (i % 5 == 2 ? 36 : (i % 5 == 3 ? 39 : 79))));
        }
        return new String(ac);
    }
}
