package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the first command of the list group. */
class ListActionListener implements ActionListener {

    private final HomeTab tab;

    ListActionListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleNavigation(tab, e);
    }
}
