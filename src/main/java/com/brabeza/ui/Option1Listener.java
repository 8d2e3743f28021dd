package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the page numbers or not.
 */
class Option1Listener implements ActionListener {
    private final PrintSetupPanel panel;

    Option1Listener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setPageNumbers(panel.option1Box.isSelected());
        SPVFrame.appState.refreshAll();
    }
}
