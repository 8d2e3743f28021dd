package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the second command of the list group. */
class ListEditListener implements ActionListener {

    private final HomeTab tab;

    ListEditListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleNavigation(tab, e);
    }
}
