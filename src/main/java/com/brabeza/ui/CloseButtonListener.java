package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the command of the close entry of the second menu. */
class CloseButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    CloseButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onCloseClicked(menu, e);
    }
}
