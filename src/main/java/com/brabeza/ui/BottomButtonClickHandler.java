package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exits the application from the application menu. */
class BottomButtonClickHandler implements ActionListener {

    private final RibbonMenu menu;

    BottomButtonClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardExit(menu, e);
    }
}
