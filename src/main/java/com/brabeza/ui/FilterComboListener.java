package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Switches the predecessor view of the details panel. */
class FilterComboListener implements ActionListener {

    private final HomeTab tab;

    FilterComboListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handlePredecessorChange(tab, e);
    }
}
