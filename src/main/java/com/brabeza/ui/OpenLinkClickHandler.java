package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the menu command of the title entry of the application menu. */
class OpenLinkClickHandler implements ActionListener {

    private final RibbonMenu menu;

    OpenLinkClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardOpenLink(menu, e);
    }
}
