/*
 * Single shared object that decides whether theme overrides apply. A theme counts as active only
 * when BrowserFactory reports result code 2 and the current look and feel class is accepted by
 * either the themed or the custom type reference. Each override check then tests the UI class
 * registered under one key against its own type reference. Nothing is cached, so every call
 * reflects the current UIManager state and follows look and feel changes.
 */
package com.melralix.server.swing.theme;

import com.melralix.server.BrowserFactory;
import com.melralix.server.util.TypeRef;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ThemeSupport {
    /**
     * Type references are resolved once, when the singleton is built during class initialization.
     */
    private final TypeRef themedLafs = TypeRef.forName(decode(""));
    private final TypeRef customLafs = TypeRef.forName(decode(""));
    private final TypeRef buttonUiClasses = TypeRef.forName(decode(""));
    private final TypeRef checkBoxUiClasses = TypeRef.forName(decode(""));
    private final TypeRef comboBoxUiClasses = TypeRef.forName(decode(""));
    
    /**
     * Returns an instance of ThemeSupport.
     */
    private static final ThemeSupport instance = new ThemeSupport();
    public static ThemeSupport getInstance() {return instance;}
    private ThemeSupport() {
    }

    public boolean hasButtonOverride() {
        if (!isThemeActive()) {
            return false;
        }

        // Button, check box and combo box overrides all test the same UI class and differ only in
        // which type reference accepts it.
        return buttonUiClasses.accepts(getUiClass());
    }
    
    public boolean hasCheckBoxOverride() {
        if (!isThemeActive()) {
            return false;
        }

        return checkBoxUiClasses.accepts(getUiClass());
    }
    
    public boolean hasComboBoxOverride() {
        if (!isThemeActive()) {
            return false;
        }

        return comboBoxUiClasses.accepts(getUiClass());
    }

    private Class getUiClass() {
        // Looks up the UI class registered in the current UIManager defaults, so the answer
        // changes with the look and feel.
        return UIManager.getDefaults().getUIClass(decode(""));
    }

    private boolean isBrowserEnabled() {
        return BrowserFactory.getResultCode() == 2;
    }

    public boolean isThemeActive() {
        if (!isBrowserEnabled()) {
            return false;
        }

        LookAndFeel lfc = UIManager.getLookAndFeel();
        // Either reference is enough to make the theme active.
        return themedLafs.accepts(lfc.getClass()) || customLafs.accepts(lfc.getClass());
    }

    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 10 : (i % 5 == 1 ? 98 : (i % 5 == 2 ? 20 : (i % 5 == 3 ? 61 : 10))));
        }
        return new String(ac);
    }

}
