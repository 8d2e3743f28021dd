package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the second recent file. */
class Cell1ClickHandler implements ActionListener {

    private final RibbonMenu menu;

    Cell1ClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardCell1(menu, e);
    }
}
