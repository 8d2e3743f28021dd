/*
 * Copies the page-numbers check box state into the panel's settings, then refreshes the whole
 * application state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the page numbers or not.
 */
class PageNumbersListener implements ActionListener {
    private final PrintSetupPanel panel;

    PageNumbersListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setPageNumbers(panel.pageNumbersBox.isSelected());
        // Runs after the setting is stored, so the refresh sees it.
        SPVFrame.appState.refreshAll();
    }
}
