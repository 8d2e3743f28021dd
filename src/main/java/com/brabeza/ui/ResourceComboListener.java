package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Passes the resource choice on to the filter bar. */
class ResourceComboListener implements ActionListener {

    private final HomeTab tab;

    ResourceComboListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.syncComboSelection(tab, e);
    }
}
