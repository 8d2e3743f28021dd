/*
 * Copies the collate check box state into the panel's print settings on each click, without the
 * refresh that the compact option triggers.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the collate choice for several copies.
 */
class CollateListener implements ActionListener {
    private final PrintSetupPanel panel;

    CollateListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setCollated(panel.collateBox.isSelected());
    }
}
