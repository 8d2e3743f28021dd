package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Listener of the scale combo of the date view: lists the tasks again for the chosen period.
 */
class ScaleComboListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        if (index >= 0 && index < DatePeriod.values().length) {
            DateViewPanel.setScale(DatePeriod.values()[index]);
            DateViewPanel.refreshAll();
        }
    }
}
