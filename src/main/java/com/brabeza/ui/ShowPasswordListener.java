package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the settings dialog's password field with its check box.
 */
class ShowPasswordListener implements ActionListener {

    final SettingsDialog dialog;

    ShowPasswordListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.updatePasswordFields();
    }
}
