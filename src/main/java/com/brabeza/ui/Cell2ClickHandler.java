package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the third recent file. */
class Cell2ClickHandler implements ActionListener {

    private final RibbonMenu menu;

    Cell2ClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardCell2(menu, e);
    }
}
