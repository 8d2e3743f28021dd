package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the menu command of the second document entry of the application menu. */
class TextExportClickHandler implements ActionListener {

    private final RibbonMenu menu;

    TextExportClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardTextExport(menu, e);
    }
}
