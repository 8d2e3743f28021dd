package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Passes the type choice on to the filter bar. */
class SortComboListener implements ActionListener {

    private final HomeTab tab;

    SortComboListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.syncComboSelection(tab, e);
    }
}
