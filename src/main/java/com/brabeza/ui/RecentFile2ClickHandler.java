/*
 * Forwards a click on the second recent-file entry, with its event, to
 * RibbonMenu.forwardRecentFile2 for the menu given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the second recent file. */
class RecentFile2ClickHandler implements ActionListener {

    private final RibbonMenu menu;

    RecentFile2ClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardRecentFile2(menu, e);
    }
}
