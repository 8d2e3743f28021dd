package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the preview in the mode chosen in the tool bar.
 */
class ModeChangeListener implements ActionListener {
    private final PreviewToolBar toolbar;

    ModeChangeListener(PreviewToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreviewToolBar.onModeSelectedFor(toolbar, toolbar.modeCombo.getSelectedIndex());
    }
}
