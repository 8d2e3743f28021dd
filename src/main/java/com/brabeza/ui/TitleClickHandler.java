package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles the hidden menu entry, which does nothing. */
class TitleClickHandler implements ActionListener {

    private final RibbonMenu menu;

    TitleClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardIgnore(menu, e);
    }
}
