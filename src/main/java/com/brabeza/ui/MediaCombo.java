package com.brabeza.ui;

import javax.swing.JComboBox;

/**
 * The paper sizes of the chosen printer.
 */
class MediaCombo extends JComboBox<String> {
    MediaCombo(PrintSetupPanel panel, String[] items, Object unused) {
        super(items);
    }
}
