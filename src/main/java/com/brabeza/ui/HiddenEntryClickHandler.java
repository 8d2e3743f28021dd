/*
 * Passes clicks on the hidden menu entry, with their menu, to RibbonMenu.forwardIgnore.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles the hidden menu entry, which does nothing. */
class HiddenEntryClickHandler implements ActionListener {

    private final RibbonMenu menu;

    HiddenEntryClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardIgnore(menu, e);
    }
}
