package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Passes the level choice on to the filter bar. */
class GroupComboListener implements ActionListener {

    private final HomeTab tab;

    GroupComboListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.syncComboSelection(tab, e);
    }
}
