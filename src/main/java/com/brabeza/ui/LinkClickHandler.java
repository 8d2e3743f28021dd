package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the menu command of the fourth document entry of the application menu. */
class LinkClickHandler implements ActionListener {

    private final RibbonMenu menu;

    LinkClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardLinkAction(menu, e);
    }
}
