/*
 * Forwards a click on the fourth recent-file entry, with its event, to
 * RibbonMenu.forwardRecentFile4 for the menu given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the fourth recent file. */
class RecentFile4ClickHandler implements ActionListener {

    private final RibbonMenu menu;

    RecentFile4ClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardRecentFile4(menu, e);
    }
}
