/*
 * Passes a newly selected paper-size name to PrintSetupPanel.invokeApplyMedia for the panel given
 * at construction.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Takes the paper size chosen in the page setup.
 */
class MediaSelectListener implements ItemListener {
    private final PrintSetupPanel panel;

    MediaSelectListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A selection change also fires DESELECTED for the old item, which is skipped here.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.invokeApplyMedia(panel, (String) e.getItem());
        }
    }
}
