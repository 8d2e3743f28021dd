package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Refreshes the settings dialog's list of date formats when another date separator is chosen.
 */
class LocaleListener implements ItemListener {

    final SettingsDialog dialog;
    final String initialSeparator;

    LocaleListener(SettingsDialog dialog, String initialSeparator) {
        this.dialog = dialog;
        this.initialSeparator = initialSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            SettingsDialog.refreshTimeZoneList();
        }
    }
}
