/*
 * Creates modal Swing dialogs owned by the nearest Frame or Dialog above a component, and centers
 * a dialog over a parent while keeping it on screen. createDialog climbs the component tree to
 * find an owner, then adds a one-buffer strategy when BrowserFactory reports result code 1.
 * centerDialog reads the dialog's current size, so it gives the intended position only after that
 * size is set.
 */
package com.melralix.server;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;

public abstract class DialogHelper {

    protected JDialog createDialog(final Component ownerComponent) {
        JDialog dialog = findDialogOwner(ownerComponent);
        if (isDialogBufferMode()) {
            int strategy = 1;
            dialog.createBufferStrategy(strategy);
        }
        return dialog;
    }

    private boolean isDialogBufferMode() {
        return 1 == BrowserFactory.getResultCode();
    }

    private JDialog findDialogOwner(Component ownerComponent) {
        JDialog dialog = null;
        // Climbs until it reaches a Frame, a Dialog or the top of the tree; when flowFlag is set
        // it stops after one step.
        while (!(ownerComponent instanceof Frame)
                && !(ownerComponent instanceof Dialog)
                && ownerComponent.getParent() != null) {
            ownerComponent = ownerComponent.getParent();
            boolean b = NativeMozillaLibrary.flowFlag;
            if (b) {
                break;
            }
        }

        if (ownerComponent instanceof Frame) {
            Frame jfram = (Frame) ownerComponent;
            dialog = new JDialog(jfram, true);
        } else if (ownerComponent instanceof Dialog) {
            Dialog jdial = (Dialog) ownerComponent;
            dialog = new JDialog(jdial, true);
        }

        // A component with no Frame or Dialog above it gets an ownerless modal dialog.
        if (dialog == null) {
            dialog = new JDialog((Frame) null, true);
        }

        return dialog;
    }

    /**
     * centers the dialog over the parent, keeping it on screen
     */
    protected void centerDialog(Container parent, JDialog dialog) {
        // The dialog stays at (0, 0) when the parent is not showing, because getLocationOnScreen
        // requires a showing component.
        int x = 0;
        int y = 0;
        if (parent.isShowing()) {
            final Point location = parent.getLocationOnScreen();
            final int pox = (int) location.getX();
            final int pwth = parent.getWidth();
            final int dwth = dialog.getWidth();
            // Example: a parent at x 100 with width 800 and a dialog of width 300 gives 100 + 400
            // - 150 = 350.
            x = pox + pwth / 2 - dwth / 2;

            final int poy = (int) location.getY();
            final int phth = parent.getHeight();
            final int dhth = dialog.getHeight();
            y = poy + phth / 2 - dhth / 2;

            final Toolkit kit = Toolkit.getDefaultToolkit();
            final Dimension screenSize = kit.getScreenSize();

            // Clamping to the top-left happens first, so a dialog wider or taller than the screen
            // ends up with a negative coordinate.
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            if (screenSize != null) {
                if (x + dialog.getWidth() > screenSize.width) {
                    x = screenSize.width - dialog.getWidth();
                }
                if (y + dialog.getHeight() > screenSize.height) {
                    y = screenSize.height - dialog.getHeight();
                }
            }
        }
        dialog.setLocation(x, y);
    }
}
