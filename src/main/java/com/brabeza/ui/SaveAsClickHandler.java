package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the menu command of the third document entry of the application menu. */
class SaveAsClickHandler implements ActionListener {

    private final RibbonMenu menu;

    SaveAsClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardSaveAs(menu, e);
    }
}
