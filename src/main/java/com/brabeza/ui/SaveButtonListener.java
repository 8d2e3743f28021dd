package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the command of the save entry of the second menu. */
class SaveButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    SaveButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onSaveClicked(menu, e);
    }
}
