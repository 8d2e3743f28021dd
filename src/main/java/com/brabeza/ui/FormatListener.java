package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the settings dialog's list of date formats when the date order changes.
 */
class FormatListener implements ActionListener {

    final SettingsDialog dialog;

    FormatListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshTimeZoneList();
    }
}
