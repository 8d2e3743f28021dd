package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scales by the slider's percentage or to the number of pages typed, as chosen.
 */
class ScaleModeListener implements ActionListener {
    private final PrintSetupPanel panel;

    ScaleModeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == panel.percentScaleButton) {
            PrintSetupPanel.invokeApplyScale(panel);
        } else {
            PrintSetupPanel.invokeApplyCustomScale(panel);
        }
    }
}
