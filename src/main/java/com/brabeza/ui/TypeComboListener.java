package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the ribbon's status combo: passes the choice on to the filter bar of the active table.
 */
class TypeComboListener implements ActionListener {
    final HomeTab tab;

    TypeComboListener(HomeTab tab) {
        this.tab = tab;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.syncComboSelection(tab, e);
    }
}
