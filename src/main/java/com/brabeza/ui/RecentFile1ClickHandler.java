/*
 * Forwards a click on the first recent-file entry, with its event, to
 * RibbonMenu.forwardRecentFile1 for the menu given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the first recent file. */
class RecentFile1ClickHandler implements ActionListener {

    private final RibbonMenu menu;

    RecentFile1ClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardRecentFile1(menu, e);
    }
}
