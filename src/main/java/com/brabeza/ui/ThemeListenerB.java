package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Shows the preview of the theme chosen with the settings dialog's radio button B.
 */
class ThemeListenerB implements ActionListener {

    final SettingsDialog dialog;

    ThemeListenerB(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getThemeIcon().setIcon(new ImageIcon(SettingsDialog.getIconPathOne()));
    }
}
