package com.brabeza.ui;

import javax.swing.JComboBox;

/**
 * The printers to choose from.
 */
class PrinterCombo extends JComboBox<String> {
    PrinterCombo(PrintSetupPanel panel, String[] items, Object unused) {
        super(items);
    }
}
