package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the preview in the mode chosen in the tool bar.
 */
class ModeChangeListener implements ActionListener {
    private final HistoryToolbar toolbar;

    ModeChangeListener(HistoryToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HistoryToolbar.onModeSelectedFor(toolbar, toolbar.modeCombo.getSelectedIndex());
    }
}
