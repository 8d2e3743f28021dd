package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the command of the first entry of the second menu. */
class HomeButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    HomeButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onHButtonClicked(menu, e);
    }
}
