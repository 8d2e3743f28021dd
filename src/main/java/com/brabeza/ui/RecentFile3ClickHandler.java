/*
 * Forwards a click on the third recent-file entry, with its event, to
 * RibbonMenu.forwardRecentFile3 for the menu given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the third recent file. */
class RecentFile3ClickHandler implements ActionListener {

    private final RibbonMenu menu;

    RecentFile3ClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardRecentFile3(menu, e);
    }
}
