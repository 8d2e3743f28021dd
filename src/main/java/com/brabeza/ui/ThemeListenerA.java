package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows the preview of the theme chosen with the settings dialog's radio button A,
 * the preview label's own icon.
 */
class ThemeListenerA implements ActionListener {

    final SettingsDialog dialog;

    ThemeListenerA(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        JLabel label = SettingsDialog.getThemeIcon();
        label.setIcon((Icon) label.getClientProperty(ImageIcon.class));
    }
}
