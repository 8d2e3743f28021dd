package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the table header on every page or on the first page only.
 */
class RepeatHeaderListener implements ActionListener {
    private final PrintSetupPanel panel;

    RepeatHeaderListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setRepeatMode(panel.repeatHeaderCombo.getSelectedIndex());
        SPVFrame.appState.refreshAll();
    }
}
