package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes the tool bar's ruler check box on to the print settings.
 */
class RulerCheckBoxListener implements ItemListener {
    private final OrientationToolBar toolBar;

    RulerCheckBoxListener(OrientationToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        boolean selected = OrientationToolBar.getCheckBox(toolBar).isSelected();
        if (selected != PrintSettings.getInstance().isShowRuler()) {
            PrintSettings.getInstance().setShowRuler(selected);
        }
    }
}
