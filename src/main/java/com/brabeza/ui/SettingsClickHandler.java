package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the menu command of the entry above Exit in the application menu. */
class SettingsClickHandler implements ActionListener {

    private final RibbonMenu menu;

    SettingsClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardSettings(menu, e);
    }
}
