package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Passes the date choice on to the filter bar. */
class EntryComboListener implements ActionListener {

    private final HomeTab tab;

    EntryComboListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.syncComboSelection(tab, e);
    }
}
