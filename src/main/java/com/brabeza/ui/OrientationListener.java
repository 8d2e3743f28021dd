/*
 * Forwards each action event, with the panel given at construction, to the static
 * PrintSetupPanel.invokeOnOrientationChanged.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the orientation chosen in the page setup.
 */
class OrientationListener implements ActionListener {
    private final PrintSetupPanel panel;

    OrientationListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeOnOrientationChanged(panel, e);
    }
}
