package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the command of the export entry of the second menu. */
class ExportButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    ExportButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onHtmlExportClicked(menu, e);
    }
}
