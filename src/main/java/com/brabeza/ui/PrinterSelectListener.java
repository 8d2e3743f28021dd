/*
 * Sends the index of the printer picked in the page setup's combo to
 * PrintSetupPanel.invokeSelectPrinter for the panel it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Takes the printer chosen in the page setup.
 */
class PrinterSelectListener implements ItemListener {
    private final PrintSetupPanel panel;

    PrinterSelectListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A combo change fires a DESELECTED event for the old item and a SELECTED one for the new,
        // so this reacts once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.invokeSelectPrinter(panel, ((JComboBox) e.getSource()).getSelectedIndex());
        }
    }
}
