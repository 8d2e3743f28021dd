package com.brabeza.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Scales by the slider's percentage once the slider is let go.
 */
class ScaleSliderListener implements ChangeListener {
    private final PrintSetupPanel panel;

    ScaleSliderListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!panel.scaleSlider.getValueIsAdjusting()) {
            PrintSetupPanel.invokeApplyScale(panel);
        }
    }
}
