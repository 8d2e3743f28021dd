package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the command of the open entry of the second menu. */
class OpenButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    OpenButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onOpenClicked(menu, e);
    }
}
