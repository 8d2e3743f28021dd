/*
 * Copies the compact check box state into the panel's print settings, then calls refreshAll on the
 * shared application state so the views are updated.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints a table without its chart or with it.
 */
class CompactListener implements ActionListener {
    private final PrintSetupPanel panel;

    CompactListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setCompact(panel.compactBox.isSelected());
        SPVFrame.appState.refreshAll();
    }
}
