package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scales to the number of pages wide or tall, as chosen.
 */
class UnitListener implements ActionListener {
    private final PrintSetupPanel panel;

    UnitListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeApplyCustomScale(panel);
    }
}
