package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the pages of the print settings, as the ribbon's page list button does.
 */
class ToolBarButtonListener implements ActionListener {
    private final OrientationToolBar toolBar;

    ToolBarButtonListener(OrientationToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new PageListDialog().display(PrintSettings.getInstance().getPages());
    }
}
