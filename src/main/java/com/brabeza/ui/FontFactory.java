package com.brabeza.ui;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Fonts of the print panels.
 */
public class FontFactory {

    private FontFactory() {
    }

    /** The application font when one is set, else the look and feel's panel font. */
    public static Font getPanelFont() {
        Font font = AppUtils.getFont();
        return (font != null) ? font : UIManager.getFont("Panel.font");
    }
}
